/*
 * Builds a paged credit-bill request through setters. PageSize defaults to "10" while PageIndex
 * starts at "0". The constant for p is imported from the parent package's h_q_qiao. Every setter
 * simply replaces a String, and nothing checks the values.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao;

/**
 * Asks for credit bills (SupOrsub "2": those UserID submitted, "1": those submitted to UserID), by page; protocol number 421, the reply is getCreditBil_S (921).
 */
public class getCreditBil_C extends HaveToHave {
	private int p = h_q_qiao.getCreditBil_C;
	private String UserID = "0";
	private String UploadTime = "0";
	/**
	 * The default "0" is neither of the two direction values described in the class comment, so a
	 * request that never calls setSupOrsub asks for neither list.
	 */
	private String SupOrsub = "0";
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
	public void setSupOrsub(String supOrsub) {
		SupOrsub = supOrsub;
	}
	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}
	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}
	@Override
	public String toString() {
		return "getCreditBil_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", SupOrsub=" + SupOrsub + ", PageIndex=" + PageIndex + ", PageSize=" + PageSize + "]";
	}
}
