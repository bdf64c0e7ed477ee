/*
 * Builds a news-page request through setters. It has no PageSize field; PageIndex and UserLevel
 * choose the page. All fields start as "0", so an unset UserLevel stays "0". UploadTime is the
 * only value that can be read back.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Asks for a page of the news for a user's level, protocol number 1016; the reply is getNews_S (5016).
 */
public class getNews_C extends HaveToHave {
	private int p = h_q_qiao.getNews_C;
	private String UserID = "0";
	private String UploadTime = "0";
	private String PageIndex = "0";
	private String UserLevel = "0";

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
	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}
	public void setUserLevel(String userLevel) {
		UserLevel = userLevel;
	}
	@Override
	public String toString() {
		return "getNews_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", PageIndex=" + PageIndex + ", UserLevel=" + UserLevel + "]";
	}
}
