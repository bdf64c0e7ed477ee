/*
 * Holds a client's confirm-receipt request for one bill, tagged with protocol number 1009: the
 * bill ID, the user ID and an upload time, all strings defaulting to "0".
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * @Description 收货
 */
public class receiveGoods_C extends HaveToHave {
	/** 协议号 */
	private int p = h_q_qiao.receiveGoods_C;
	/** 账单号 */
	private String Billid = "0";
	/** 用户ID */
	private String Userid = "0";
	/** 上传的时间 */
	private String UploadTime = "0";

	public receiveGoods_C() {
	}

	/**
	 * Sets the three strings in declaration order; p stays 1009 because it has no setter.
	 */
	public receiveGoods_C(String billid, String userid, String uploadTime) {
		super();
		Billid = billid;
		Userid = userid;
		UploadTime = uploadTime;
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

	public int getP() {
		return p;
	}

	@Override
	public String toString() {
		return "receiveGoods_C [p=" + p + ", Billid=" + Billid + ", Userid="
				+ Userid + ", UploadTime=" + UploadTime + "]";
	}

	

}
