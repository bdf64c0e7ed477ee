/*
 * Holds a bill id, user id, upper-level user id, time, bill status and a Mark and Content pair,
 * each a string that defaults to "0". As in every _S class here, p comes from h_q_qiao_s, while
 * the _C classes take theirs from h_q_qiao. p has a getter but no setter.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

public class Submit_S extends HaveToHave {
	private int p = h_q_qiao_s.Submit_S;
	private String Billid = "0";
	private String Userid = "0";
	private String UpLevelUserid = "0";
	private String UploadTime = "0";
	private String Billstatus = "0";
	private String Mark = "0";
	private String Content = "0";
	
	public Submit_S(){}
	/**
	 * The order is billid, userid, upLevelUserid, uploadTime, billstatus, mark, content. Submit_C,
	 * by contrast, puts its goods fields between the user ids and the status.
	 */
	public Submit_S(String billid, String userid, String upLevelUserid, String uploadTime, String billstatus,
			String mark, String content) {
		super();
		Billid = billid;
		Userid = userid;
		UpLevelUserid = upLevelUserid;
		UploadTime = uploadTime;
		Billstatus = billstatus;
		Mark = mark;
		Content = content;
	}
	public String getMark() {
		return Mark;
	}
	public void setMark(String mark) {
		Mark = mark;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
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
	public int getP() {
		return p;
	}
	public String getBillstatus() {
		return Billstatus;
	}
	public void setBillstatus(String billstatus) {
		Billstatus = billstatus;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	@Override
	public String toString() {
		// Prints p and every field except UpLevelUserid, so a log line built from it does not show
		// the upper-level user.
		return "Submit_S [p=" + p + ", Billid=" + Billid + ", Userid="
				+ Userid + ", UploadTime=" + UploadTime + ", Billstatus="
				+ Billstatus + ", Mark=" + Mark + ", Content=" + Content + "]";
	}
	public String getUpLevelUserid() {
		return UpLevelUserid;
	}
	public void setUpLevelUserid(String upLevelUserid) {
		UpLevelUserid = upLevelUserid;
	}
}
