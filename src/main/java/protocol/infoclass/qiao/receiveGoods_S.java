/*
 * Holds the server's answer to a confirm-receipt request, tagged with 5009 from h_q_qiao_s, which
 * sits 4000 above the client's 1009 in h_q_qiao. It echoes the bill ID, user ID and upload time,
 * and adds a success mark, a failure reason and the bill's status, all strings defaulting to "0".
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * @Description 收货返回
 */
public class receiveGoods_S extends HaveToHave {
	/** 协议号 */
	private int p = h_q_qiao_s.receiveGoods_S;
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
	 * Mark "1" means success and "0" means failure. Because it defaults to "0", a reply built here
	 * reports failure until Mark is set.
	 */
	public receiveGoods_S() {
	}

	/**
	 * Arguments follow declaration order. Mark and content are both strings, so swapping them
	 * compiles yet reports the wrong outcome.
	 */
	public receiveGoods_S(String billid, String userid, String uploadTime,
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

	/**
	 * Billstatus is passed through as an uninterpreted string; nothing here checks its value.
	 */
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
		return "receiveGoods_S [p=" + p + ", Billid=" + Billid + ", Userid="
				+ Userid + ", UploadTime=" + UploadTime + ", Mark=" + Mark
				+ ", Content=" + Content + ", Billstatus=" + Billstatus + "]";
	}

}
