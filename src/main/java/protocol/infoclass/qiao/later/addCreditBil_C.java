/*
 * Holds one addCreditBil_C protocol message as plain data: a protocol number plus twenty-two text
 * fields describing a bill, its goods, addresses, delivery and timing. Every text field starts as
 * "0", so an instance built with the no-argument constructor carries "0" everywhere until setters
 * change it. The full constructor fills all twenty-two text fields in declaration order but never
 * touches p, which keeps the value read from h_q_qiao.addCreditBil_C. Values are stored and
 * returned unchanged, with no parsing or checks, and toString prints them all on one line.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao;

/**
 * Extends HaveToHave, so an instance can be passed wherever that type is expected; the only method
 * overridden here is toString.
 */
public class addCreditBil_C extends HaveToHave{

	//协议号
	private int p=h_q_qiao.addCreditBil_C;	
	//用户ID				
	private String UserID="0";												
	//上线时间				
	private String UploadTime="0";										
	//物品ID				
	private String goodsid="0";							
	//权限用户ID				
	private String upmasteruserid="0";							
	//订单创建时间				
	private String timestamp="0";							
	//订单状态				
	private String billstatus="0";							
	//物品参与方案				
	private String goodsperval="0";		
	//商品针对数量				
	private String goodsnumber="0";							
	//商品地址-物流地址				
	private String location="0";							
	//商品地址-始发地址				
	private String sendaddress="0";							
	//商品地址-接收地址				
	private String receiveaddress="0";							
	//物流编号				
	private String deliverynumber="0";							
	//物流方式				
	private String deliveryway="0";							
	//缩略图地址				
	private String cutmapres="0";							
	//总价				
	private String totalprice="0";							
	//提交时间				
	private String submittime="0";							
	//接受时间				
	private String accepttime="0";							
	/**
	 * Filled by the eighteenth constructor argument, between accepttime and sendgoodstime, and
	 * held as text like every other field.
	 */
	private String sendmoney="0";							
	//发货确认时间				
	private String sendgoodstime="0";							
	//接收确认时间				
	private String receivegoodstime="0";							
	//备注信息				
	private String mark="0";							
	//时间
	private String time="0";							
	/**
	 * Leaves every text field at "0" and p at the h_q_qiao value.
	 */
	public addCreditBil_C() {
		super();
	
	}
	/**
	 * Arguments map one to one onto the fields in declaration order, userID first and time last;
	 * passing null stores null, which toString then prints as null. Because all twenty-two
	 * parameters are Strings, swapping two of them still compiles, so callers must keep this exact
	 * order.
	 */
	public addCreditBil_C(String userID, String uploadTime, String goodsid,
			String upmasteruserid, String timestamp, String billstatus,
			String goodsperval, String goodsnumber, String location,
			String sendaddress, String receiveaddress, String deliverynumber,
			String deliveryway, String cutmapres, String totalprice,
			String submittime, String accepttime, String sendmoney,
			String sendgoodstime, String receivegoodstime, String mark,
			String time) {
	
		// UserID and UploadTime are capitalised and so differ from their parameter names, which is
		// why these two lines need no this.
		UserID = userID;
		UploadTime = uploadTime;
		this.goodsid = goodsid;
		this.upmasteruserid = upmasteruserid;
		this.timestamp = timestamp;
		this.billstatus = billstatus;
		this.goodsperval = goodsperval;
		this.goodsnumber = goodsnumber;
		this.location = location;
		this.sendaddress = sendaddress;
		this.receiveaddress = receiveaddress;
		this.deliverynumber = deliverynumber;
		this.deliveryway = deliveryway;
		this.cutmapres = cutmapres;
		this.totalprice = totalprice;
		this.submittime = submittime;
		this.accepttime = accepttime;
		this.sendmoney = sendmoney;
		this.sendgoodstime = sendgoodstime;
		this.receivegoodstime = receivegoodstime;
		this.mark = mark;
		this.time = time;
	}
	public int getP() {
		return p;
	}
	/**
	 * Overwrites the protocol number, so after this call the instance no longer carries
	 * h_q_qiao.addCreditBil_C.
	 */
	public void setP(int p) {
		this.p = p;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public String getUpmasteruserid() {
		return upmasteruserid;
	}
	public void setUpmasteruserid(String upmasteruserid) {
		this.upmasteruserid = upmasteruserid;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getBillstatus() {
		return billstatus;
	}
	public void setBillstatus(String billstatus) {
		this.billstatus = billstatus;
	}
	public String getGoodsperval() {
		return goodsperval;
	}
	public void setGoodsperval(String goodsperval) {
		this.goodsperval = goodsperval;
	}
	public String getGoodsnumber() {
		return goodsnumber;
	}
	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getSendaddress() {
		return sendaddress;
	}
	public void setSendaddress(String sendaddress) {
		this.sendaddress = sendaddress;
	}
	public String getReceiveaddress() {
		return receiveaddress;
	}
	public void setReceiveaddress(String receiveaddress) {
		this.receiveaddress = receiveaddress;
	}
	public String getDeliverynumber() {
		return deliverynumber;
	}
	public void setDeliverynumber(String deliverynumber) {
		this.deliverynumber = deliverynumber;
	}
	public String getDeliveryway() {
		return deliveryway;
	}
	public void setDeliveryway(String deliveryway) {
		this.deliveryway = deliveryway;
	}
	public String getCutmapres() {
		return cutmapres;
	}
	public void setCutmapres(String cutmapres) {
		this.cutmapres = cutmapres;
	}
	public String getTotalprice() {
		// Returns the price as the exact text stored; a caller needing a number must parse it, and
		// the default "0" parses to zero with Integer.parseInt.
		return totalprice;
	}
	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
	public String getSubmittime() {
		return submittime;
	}
	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}
	public String getAccepttime() {
		return accepttime;
	}
	public void setAccepttime(String accepttime) {
		this.accepttime = accepttime;
	}
	public String getSendmoney() {
		return sendmoney;
	}
	public void setSendmoney(String sendmoney) {
		this.sendmoney = sendmoney;
	}
	public String getSendgoodstime() {
		return sendgoodstime;
	}
	public void setSendgoodstime(String sendgoodstime) {
		this.sendgoodstime = sendgoodstime;
	}
	public String getReceivegoodstime() {
		return receivegoodstime;
	}
	public void setReceivegoodstime(String receivegoodstime) {
		this.receivegoodstime = receivegoodstime;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		// Lists p first and then every text field in declaration order under the class name, for
		// example "addCreditBil_C [p=..., UserID=0, ...]" for a fresh instance.
		return "addCreditBil_C [p=" + p + ", UserID=" + UserID
				+ ", UploadTime=" + UploadTime + ", goodsid=" + goodsid
				+ ", upmasteruserid=" + upmasteruserid + ", timestamp="
				+ timestamp + ", billstatus=" + billstatus + ", goodsperval="
				+ goodsperval + ", goodsnumber=" + goodsnumber + ", location="
				+ location + ", sendaddress=" + sendaddress
				+ ", receiveaddress=" + receiveaddress + ", deliverynumber="
				+ deliverynumber + ", deliveryway=" + deliveryway
				+ ", cutmapres=" + cutmapres + ", totalprice=" + totalprice
				+ ", submittime=" + submittime + ", accepttime=" + accepttime
				+ ", sendmoney=" + sendmoney + ", sendgoodstime="
				+ sendgoodstime + ", receivegoodstime=" + receivegoodstime
				+ ", mark=" + mark + ", time=" + time + "]";
	}
}
