/*
 * Builds a goods-page request through setters. PageSize starts at "10" and has no setter, so every
 * request built here keeps that page length, while PageIndex, UserID and UploadTime default to "0"
 * until they are set.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Asks for a page of the goods, protocol number 1013; the reply is getGoodsInfo_S (5013).
 */
public class getGoodsInfo_C extends HaveToHave {
	private int p = h_q_qiao.getGoodsInfo_C;
	private String UserID = "0";
	private String UploadTime = "0";
	private String PageSize = "10";
	private String PageIndex = "0";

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
	@Override
	public String toString() {
		return "getGoodsInfo_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", PageSize=" + PageSize + ", PageIndex=" + PageIndex + "]";
	}
}
