/*
 * Carries a changeCreditBil_C protocol message: the protocol number from h_q_qiao plus five text
 * fields for the user, the bill, the upload time, the bill status and supOrsub. Fields default to
 * "0", the five-argument constructor sets every text field but not p, and toString prints them
 * with p first.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao;

public class changeCreditBil_C extends HaveToHave{

	//协议号
	private int p=h_q_qiao.changeCreditBil_C;	
	//用户ID				
	private String UserID="0";		
	//单据ID				
	private String billid="0";
	//上线时间				
	private String UploadTime="0";		
	//单据状态				
	private String billstatus="0";		
	//对权限关系的操作				
	private String supOrsub="0";		
	public changeCreditBil_C() {
		super();
	}
	/**
	 * billid is the second argument, before uploadTime; all five are Strings, so a swapped pair
	 * still compiles and callers must keep this order.
	 */
	public changeCreditBil_C(
			String userID,
			String billid,
			String uploadTime, 
			String billstatus,
			String supOrsub
			) {

		UserID = userID;
		this.billid=billid;
		UploadTime = uploadTime;
		this.billstatus = billstatus;
		this.supOrsub=supOrsub;
	}
	public int getP() {
		return p;
	}
	public void setP(int p) {
		this.p = p;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getBillid() {
		return billid;
	}
	public void setBillid(String billid) {
		this.billid = billid;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public String getBillstatus() {
		return billstatus;
	}
	public void setBillstatus(String billstatus) {
		this.billstatus = billstatus;
	}
	public String getSupOrsub() {
		return supOrsub;
	}
	public void setSupOrsub(String supOrsub) {
		this.supOrsub = supOrsub;
	}
	@Override
	public String toString() {
		return "changeCreditBil_C [p=" + p + ", UserID=" + UserID + ", billid="
				+ billid + ", UploadTime=" + UploadTime + ", billstatus="
				+ billstatus + ", supOrsub=" + supOrsub + "]";
	}
}
