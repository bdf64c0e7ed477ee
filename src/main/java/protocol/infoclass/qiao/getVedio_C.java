/*
 * Builds a video request through setters. VedioLevel selects the level and defaults to "0", like
 * UserID and UploadTime. Spellings such as Vedio are the field names as they stand. UploadTime is
 * the only value that can be read back.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Asks for the teaching videos of one level (VedioLevel), protocol number 1001 (h_q_qiao.getVedio); the reply is getVedio_S (5001).
 */
public class getVedio_C extends HaveToHave {
	private int p = h_q_qiao.getVedio;
	private String UserID = "0";
	private String UploadTime = "0";
	private String VedioLevel = "0";

	public int getP() {
		return p;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public void setVedioLevel(String vedioLevel) {
		VedioLevel = vedioLevel;
	}
	@Override
	public String toString() {
		return "getVedio_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", VedioLevel=" + VedioLevel + "]";
	}
}
