/*
 * Holds the bill-query reply as strings that default to "0". A reply that never fills
 * BillSelectDataList therefore reads the same as an empty one. The list is handed out as the raw
 * string, to be parsed by the caller after getMark is checked; UserID and UploadTime appear only
 * in toString.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to getBillInfo_C, protocol number 5015. Mark "1" is success; BillSelectDataList is a JSON array of BillSelectData, "0" when empty.
 */
public class getBillInfo_S extends HaveToHave {
	private int p = h_q_qiao_s.getBillInfo_S;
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
		return "getBillInfo_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", BillSelectDataList=" + BillSelectDataList + "]";
	}
}
