/*
 * Builds an invitation-code request through setters for UserID, UploadTime, NewMark and PageSize.
 * Every field starts as "0". Because NewMark's default is "0", a request that never calls
 * setNewMark only lists codes and never claims new ones.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Asks for the user's invitation codes (protocol number 1004, h_q_qiao.getInviteNum); the reply is
 * getInviteNum_S (5004). NewMark "0" lists them, "1" claims new ones first.
 */
public class getInviteNum_C extends HaveToHave {
	private int p = h_q_qiao.getInviteNum;
	private String UserID = "0";
	private String UploadTime = "0";
	private String NewMark = "0"; //0：获取,1：申领
	private String PageSize = "0";
	/**
	 * This class has no setter for PageIndex, so it keeps "0" on every request built here.
	 */
	private String PageIndex = "0";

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
	public void setNewMark(String newMark) {
		NewMark = newMark;
	}
	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}
	@Override
	public String toString() {
		return "getInviteNum_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", NewMark=" + NewMark + ", PageSize=" + PageSize + ", PageIndex=" + PageIndex + "]";
	}
}
