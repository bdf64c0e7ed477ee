/*
 * Describes a query for bills: the asking user, time, a bill id, the publisher and current holder
 * to filter by, and a page size and page index. Every field defaults to "0" except PageSize, which
 * defaults to "10". A query built with the no-argument constructor therefore asks for page "0"
 * with size "10". p is fixed from h_q_qiao.getBillInfo_C.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

public class getBillInfo_C extends HaveToHave {
	private int p = h_q_qiao.getBillInfo_C;
	private String UserID = "0"; //当前子账号ID
	private String UploadTime = "0"; //上传时间
	private String BillID = "0"; //所要查询的资料的资料ID
	private String SearchUserID = "0"; //所要查询的资料的发布人ID
	private String SearchUpUserID = "0"; //所要查询的资料的当前持有人ID
	private String PageSize = "10"; //分页大小
	private String PageIndex = "0"; //当前页码
	
	public getBillInfo_C(){}
	
	/**
	 * Unlike the no-argument path, this replaces PageSize with the argument. Passing "0" or null
	 * here drops the "10" default.
	 */
	public getBillInfo_C(String userID, String uploadTime, String billID,
			String searchUserID, String searchUpUserID, String pageSize,
			String pageIndex) {
		super();
		UserID = userID;
		UploadTime = uploadTime;
		BillID = billID;
		SearchUserID = searchUserID;
		SearchUpUserID = searchUpUserID;
		this.PageSize = pageSize;
		this.PageIndex = pageIndex;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		this.UserID = userID;
	}

	public String getUploadTime() {
		return UploadTime;
	}

	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}

	public String getBillID() {
		return BillID;
	}

	public void setBillID(String billID) {
		BillID = billID;
	}

	public String getSearchUserID() {
		return SearchUserID;
	}

	public void setSearchUserID(String searchUserID) {
		SearchUserID = searchUserID;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setPageSize(String pageSize) {
		this.PageSize = pageSize;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.PageIndex = pageIndex;
	}

	public int getP() {
		return p;
	}

	public String getSearchUpUserID() {
		return SearchUpUserID;
	}

	public void setSearchUpUserID(String searchUpUserID) {
		this.SearchUpUserID = searchUpUserID;
	}

	@Override
	public String toString() {
		return "getBillInfo_C [p=" + p + ", UserID=" + UserID
				+ ", UploadTime=" + UploadTime + ", BillID=" + BillID
				+ ", SearchUserID=" + SearchUserID + ", SearchUpUserID="
				+ SearchUpUserID + ", PageSize=" + PageSize + ", PageIndex="
				+ PageIndex + "]";
	}
	
}
