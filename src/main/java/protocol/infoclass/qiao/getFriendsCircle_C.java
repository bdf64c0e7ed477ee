/*
 * Carries one friend-circle page request that the caller fills through setters; the class does no
 * checking of its own. Every field defaults to "0", so a PageSize or PageIndex left unset stays
 * "0" rather than a usable page length. Of the request fields, only UploadTime can be read back
 * through a getter.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Asks for one page of the friend circle, protocol number 1018 (h_q_qiao.getFriendsCircle_C); the
 * reply is getFriendsCircle_S (5018).
 */
public class getFriendsCircle_C extends HaveToHave {
	private int p = h_q_qiao.getFriendsCircle_C;
	private String UserID = "0"; //当前子账号ID
	private String UploadTime = "0"; //上传时间
	private String PageSize = "0"; //分页大小
	private String PageIndex = "0"; //当前页码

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
	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}
	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}
	@Override
	public String toString() {
		return "getFriendsCircle_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", PageSize=" + PageSize + ", PageIndex=" + PageIndex + "]";
	}
}
