/*
 * Holds the redeemable-goods reply as "0"-defaulted strings. CreditGoodsList is returned raw, and
 * "0" means the list was never filled. UserID and UploadTime show only in toString; getMark and
 * getContent report the outcome.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao_s;

/**
 * Reply to getCreditGood_C, protocol number 918. Mark "1" is success; CreditGoodsList is a JSON array of CreditGoodData, "0" when empty.
 */
public class getCreditGood_S extends HaveToHave {
	private int p = h_q_qiao_s.getCreditGood_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String CreditGoodsList = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	public String getCreditGoodsList() {
		return CreditGoodsList;
	}
	@Override
	public String toString() {
		return "getCreditGood_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", CreditGoodsList=" + CreditGoodsList + "]";
	}
}
