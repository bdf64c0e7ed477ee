/*
 * Builds a goods request with paging through setters. Goodsid starts as "0", which the class
 * comment reads as all goods, and PageSize starts as "10". Unlike the other requests in this
 * package, p is the literal 423 rather than a constant from h_q_qiao, so nothing else changes it
 * if the protocol tables are updated.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;

/**
 * Asks for goods with their points per unit (Goodsid "0" = all), protocol number 423; the reply is getGoodinfoNew_S (923).
 */
public class getGoodinfoNew_C extends HaveToHave {
	private int p = 423;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Goodsid = "0";
	private String PageIndex = "0";
	private String PageSize = "10";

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
	public void setGoodsid(String goodsid) {
		Goodsid = goodsid;
	}
	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}
	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}
	@Override
	public String toString() {
		return "getGoodinfoNew_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Goodsid=" + Goodsid + ", PageIndex=" + PageIndex + ", PageSize=" + PageSize + "]";
	}
}
