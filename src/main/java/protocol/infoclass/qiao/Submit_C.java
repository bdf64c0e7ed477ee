/*
 * Carries a client's goods submission: goods id, user and upper-level user ids, time, bill status,
 * per-item value, quantity, location and receive address, all strings that default to "0". p is
 * set from h_q_qiao.Submit_C and has a getter but no setter, so every instance reports the same
 * code. Fill the record either with the nine-argument constructor or field by field through
 * setters. toString prints p followed by every field.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * 客户端上传提交信息
 */
public class Submit_C extends HaveToHave {
	/**
	 * Unlike Register_C, no setter exists for p, so nothing in this class changes it after
	 * construction.
	 */
	private int p = h_q_qiao.Submit_C;
	private String Goodsid = "0";
	private String Userid = "0";
	private String UpLevelUserid = "0";
	private String UploadTime = "0";
	private String Billstatus = "0";
	/**
	 * Goodsperval and Goodsnumber are text; a caller that parses them as numbers gets zero from
	 * the default "0".
	 */
	private String Goodsperval = "0";
	private String Goodsnumber = "0";
	private String Location = "0";
	private String ReceiveAddress = "0";
	
	public Submit_C(){}

	/**
	 * Parameters follow field order. All nine are Strings, so the compiler cannot catch two
	 * swapped arguments.
	 */
	public Submit_C(String goodsid, String userid, String upLevelUserid,
			String uploadTime, String billstatus, String goodsperval,
			String goodsnumber, String location, String receiveAddress) {
		super();
		Goodsid = goodsid;
		Userid = userid;
		UpLevelUserid = upLevelUserid;
		UploadTime = uploadTime;
		Billstatus = billstatus;
		Goodsperval = goodsperval;
		Goodsnumber = goodsnumber;
		Location = location;
		ReceiveAddress = receiveAddress;
	}
	
	public String getGoodsid() {
		return Goodsid;
	}

	public void setGoodsid(String goodsid) {
		Goodsid = goodsid;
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

	public String getBillstatus() {
		return Billstatus;
	}

	public void setBillstatus(String billstatus) {
		Billstatus = billstatus;
	}

	public String getGoodsperval() {
		return Goodsperval;
	}

	public void setGoodsperval(String goodsperval) {
		Goodsperval = goodsperval;
	}

	public String getGoodsnumber() {
		return Goodsnumber;
	}

	public void setGoodsnumber(String goodsnumber) {
		Goodsnumber = goodsnumber;
	}

	public int getP() {
		return p;
	}

	public String getUpLevelUserid() {
		return UpLevelUserid;
	}

	public void setUpLevelUserid(String upLevelUserid) {
		this.UpLevelUserid = upLevelUserid;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		this.Location = location;
	}

	public String getReceiveAddress() {
		return ReceiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.ReceiveAddress = receiveAddress;
	}

	@Override
	public String toString() {
		return "Submit_C [p=" + p + ", Goodsid=" + Goodsid + ", Userid="
				+ Userid + ", UpLevelUserid=" + UpLevelUserid + ", UploadTime="
				+ UploadTime + ", Billstatus=" + Billstatus + ", Goodsperval="
				+ Goodsperval + ", Goodsnumber=" + Goodsnumber + ", Location="
				+ Location + ", ReceiveAddress=" + ReceiveAddress + "]";
	}

}
