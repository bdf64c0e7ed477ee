/*
 * Request that a screen fills through the setters and posts to QNetService as the first element of
 * a list; Gson turns every field, p included, into the JSON body.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao;

/**
 * Asks for a user's credit balances (UserID), protocol number 417; the reply is getUserCredit_S (917).
 */
public class getUserCredit_C extends HaveToHave {
	/**
	 * QNetService finds the reply class by replacing the trailing _C of this class's name with _S,
	 * so the suffix must stay.
	 */
	private int p = h_q_qiao.getUserCredit_C;
	private String UserID = "0";
	private String UploadTime = "0";
	private String time = "0";

	public int getP() {
		return p;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		return "getUserCredit_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", time=" + time + "]";
	}
}
