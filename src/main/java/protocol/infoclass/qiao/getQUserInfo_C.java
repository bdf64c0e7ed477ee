/*
 * Builds a request for one user's record. UserID names the account asking and ThisUserID the user
 * being looked up. p is taken from h_q_qiao.getUserInfo_C, not from a constant named after this
 * class. Fields default to "0" until the setters run.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Asks for one user's record (ThisUserID), protocol number 1014 (h_q_qiao.getUserInfo_C); the reply
 * is getQUserInfo_S (5014).
 */
public class getQUserInfo_C extends HaveToHave {
	private int p = h_q_qiao.getUserInfo_C;
	private String UserID = "0"; //当前子账号ID
	private String UploadTime = "0"; //上传时间
	private String ThisUserID = "0"; //所要查询的用户ID

	public int getP() {
		return p;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public void setThisUserID(String thisUserID) {
		ThisUserID = thisUserID;
	}
	@Override
	public String toString() {
		return "getQUserInfo_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", ThisUserID=" + ThisUserID + "]";
	}
}
