/*
 * Holds the credit-bill page reply as "0"-defaulted strings. BillSelectDataList stays a raw string
 * for the caller to parse, with "0" meaning empty. UserID and UploadTime have no getters and show
 * only in toString.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao_s;

/**
 * Reply to getCreditBil_C, protocol number 921. Mark "1" is success; BillSelectDataList is a JSON array of CreditBillData, "0" when empty.
 */
public class getCreditBil_S extends HaveToHave {
	private int p = h_q_qiao_s.getCreditBil_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String BillSelectDataList = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	public String getBillSelectDataList() {
		return BillSelectDataList;
	}
	@Override
	public String toString() {
		return "getCreditBil_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", BillSelectDataList=" + BillSelectDataList + "]";
	}
}
