/*
 * Holds the server's answer to a payment request, tagged with 5007 from h_q_qiao_s to pair with
 * the client's 1007. It echoes the bill ID, user ID and upload time, and adds the outcome mark, a
 * failure reason and the bill status, all strings defaulting to "0". It carries no amount field.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * @Description 给钱返回
 */
public class sendMoney_S extends HaveToHave{
	/** 协议号 */
	private int p = h_q_qiao_s.sendMoney_S;
	/** 账单号 */
	private String Billid = "0";
	/** 用户id */
	private String Userid = "0";
	/** 上传的时间 */
	private String UploadTime = "0";
	/** 1为成功，0为失败 */
	private String Mark = "0";
	/** 失败原因 */
	private String Content = "0";
	/** 账单的状态 */
	private String Billstatus = "0";
	
	/**
	 * Every field starts at "0". Since Mark "1" is success, Mark "0" with a reason in Content
	 * reports failure.
	 */
	public sendMoney_S() {
	}
	/**
	 * Parameters follow declaration order. Mark, content and billstatus are all strings, so
	 * passing them in the wrong order still compiles.
	 */
	public sendMoney_S(String billid, String userid, String uploadTime,
			String mark, String content, String billstatus) {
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
	public int getP() {
		return p;
	}
	public String getBillstatus() {
		return Billstatus;
	}
	public void setBillstatus(String billstatus) {
		Billstatus = billstatus;
	}
	/**
	 * A fresh instance prints as sendMoney_S [p=5007, Billid=0, ...] with every remaining field
	 * also 0.
	 */
	@Override
	public String toString() {
		return "sendMoney_S [p=" + p + ", Billid=" + Billid + ", Userid="
				+ Userid + ", UploadTime=" + UploadTime + ", Mark=" + Mark
				+ ", Content=" + Content + ", Billstatus=" + Billstatus + "]";
	}
	
}
