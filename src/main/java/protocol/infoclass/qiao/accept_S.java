/*
 * Holds a bill id, user id, time, Mark, Content and Billstatus, each a string that defaults to
 * "0", with p fixed from h_q_qiao_s.accept_S and readable only through getP. Build it with the
 * six-argument constructor or fill it field by field through setters.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

public class accept_S extends HaveToHave {
	private int p = h_q_qiao_s.accept_S;
	private String Billid = "0";
	private String Userid = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String Billstatus = "0";
	
	public accept_S(){}
	/**
	 * Billstatus comes last here, after mark and content, whereas Submit_S takes it before them. A
	 * call written for one order misassigns fields if it is copied to the other.
	 */
	public accept_S(String billid, String userid, String uploadTime, String mark, String content,
			String billstatus) {
		super();
		Billid = billid;
		Userid = userid;
		UploadTime = uploadTime;
		Mark = mark;
		Content = content;
		Billstatus = billstatus;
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
	public String getBillstatus() {
		return Billstatus;
	}
	public void setBillstatus(String billstatus) {
		Billstatus = billstatus;
	}
	public int getP() {
		return p;
	}
	@Override
	public String toString() {
		// Prints p and all six fields in constructor order.
		return "accept_S [p=" + p + ", Billid=" + Billid + ", Userid="
				+ Userid + ", UploadTime=" + UploadTime + ", Mark=" + Mark
				+ ", Content=" + Content + ", Billstatus=" + Billstatus + "]";
	}
}
