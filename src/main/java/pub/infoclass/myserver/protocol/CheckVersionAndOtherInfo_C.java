/*
 * Version-check request: the caller sets UserID and Version, stamps UploadTime with
 * setStandardUploadTime and posts it through QNetService, which sends all four fields as JSON.
 */
package pub.infoclass.myserver.protocol;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao;
import pub.util.FormatTime;

/**
 * Asks whether a newer version than Version (the app's versionCode) exists, protocol number 401; the reply is CheckVersionAndOtherInfo_S (901).
 */
public class CheckVersionAndOtherInfo_C extends HaveToHave {
	private int p = h_q_qiao.CheckVersionAndOtherInfo_C;
	private String UserID = "0";
	private String UploadTime = "0";
	/**
	 * A string on the wire even though it holds an integer code.
	 */
	private String Version = "0";

	public int getP() {
		return p;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	/** Sets UploadTime to now. */
	public void setStandardUploadTime() {
		// FormatTime's 17-digit stamp, taken at the moment of the call.
		UploadTime = FormatTime.getFormatTime();
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setVersion(String version) {
		Version = version;
	}
	@Override
	public String toString() {
		return "CheckVersionAndOtherInfo_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Version=" + Version + "]";
	}
}
