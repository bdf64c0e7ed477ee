/*
 * Holds the reply to changing a credit bill. It echoes billid and billstatus, so a caller can
 * update the bill the reply names instead of the one it last sent. Every field starts as "0", so
 * the status should be read only after getMark is checked. UserID and UploadTime show only in
 * toString.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao_s;

/**
 * Reply to changeCreditBil_C, protocol number 920: the bill (billid) and its status now (billstatus). Mark "1" is success, else Content says why.
 */
public class changeCreditBil_S extends HaveToHave {
	private int p = h_q_qiao_s.changeCreditBil_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String billid = "0";
	private String billstatus = "0";
	private String Mark = "0";
	private String Content = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	public String getBillid() {
		return billid;
	}
	public String getBillstatus() {
		return billstatus;
	}
	@Override
	public String toString() {
		return "changeCreditBil_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", billid=" + billid + ", billstatus=" + billstatus + ", Mark=" + Mark + ", Content=" + Content + "]";
	}
}
