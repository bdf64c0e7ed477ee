/*
 * Built only through a two-argument constructor with no setters. Apart from p it carries just
 * UserID and UploadTime, so there is no paging or filter.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao;

/**
 * Asks for the goods that points redeem, protocol number 418; the reply is getCreditGood_S (918).
 */
public class getCreditGood_C extends HaveToHave {
	private int p = h_q_qiao.getCreditGood_C;
	private String UserID = "0";
	private String UploadTime = "0";

	public getCreditGood_C(String userID, String uploadTime) {
		UserID = userID;
		UploadTime = uploadTime;
	}
	public int getP() {
		return p;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	@Override
	public String toString() {
		return "getCreditGood_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + "]";
	}
}
