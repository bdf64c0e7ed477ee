/*
 * Records one user's accept answer on a bill: bill id, user id, time and IsAccept, all strings
 * that default to "0", with p fixed from h_q_qiao.accept_C.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

public class accept_C extends HaveToHave {
	private int p = h_q_qiao.accept_C;
	private String Billid = "0";
	private String Userid = "0";
	private String UploadTime = "0";
	/**
	 * Stored as text, not boolean. An instance whose IsAccept was never set looks the same as one
	 * explicitly set to "0".
	 */
	private String IsAccept = "0";  //是否同意
	
	public accept_C(){}
	/**
	 * Arguments are billid, userid, uploadTime, isAccept, all Strings stored as given.
	 */
	public accept_C(String billid, String userid, String uploadTime, String isAccept) {
		super();
		Billid = billid;
		Userid = userid;
		UploadTime = uploadTime;
		IsAccept = isAccept;
	}
	public String getBillid() {
		return Billid;
	}
	public void setBillid(String billid) {
		Billid = billid;
	}
	public String getUserid() {
		return Userid;
	}
	public void setUserid(String userid) {
		Userid = userid;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public String getIsAccept() {
		return IsAccept;
	}
	public void setIsAccept(String isAccept) {
		IsAccept = isAccept;
	}
	public int getP() {
		return p;
	}
	@Override
	public String toString() {
		return "accept_C [p=" + p + ", Billid=" + Billid + ", Userid="
				+ Userid + ", UploadTime=" + UploadTime + ", IsAccept="
				+ IsAccept + "]";
	}
}
