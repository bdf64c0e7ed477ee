/*
 * Holds a client's payment request for one bill, tagged with protocol number 1007. It carries the
 * bill ID, user ID, upload time, the amount and a CutMapRes value. The amount is a string, so a
 * value such as "12.50" passes through unparsed, and every field reads "0" until it is set.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * @Description 给钱
 */
public class sendMoney_C extends HaveToHave {
	/** 协议号 */
	private int p = h_q_qiao.sendMoney_C;
	/** 账单号 */
	private String Billid = "0";
	/** 用户id */
	private String Userid = "0";
	/** 上传的时间 */
	private String UploadTime = "0";
	/** 支付金额 */
	private String Money = "0";
	/**
	 * Carried as an opaque string defaulting to "0". It is set by the five-argument constructor or
	 * its setter and is shown by toString.
	 */
	private String CutMapRes = "0";

	public sendMoney_C() {
	}

	public sendMoney_C(String billid, String userid, String uploadTime,
			String money, String cutMapRes) {
		super();
		Billid = billid;
		Userid = userid;
		UploadTime = uploadTime;
		Money = money;
		CutMapRes = cutMapRes;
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

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public int getP() {
		return p;
	}

	public String getCutMapRes() {
		return CutMapRes;
	}

	public void setCutMapRes(String cutMapRes) {
		CutMapRes = cutMapRes;
	}

	@Override
	public String toString() {
		return "sendMoney_C [p=" + p + ", Billid=" + Billid + ", Userid="
				+ Userid + ", UploadTime=" + UploadTime + ", Money=" + Money
				+ ", CutMapRes=" + CutMapRes + "]";
	}

	

}
