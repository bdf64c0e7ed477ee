/*
 * Carries one order row as a value object: four long ids and sixteen strings for status, unit
 * price, quantity, addresses, delivery data, discount, total and the time of each stage. The
 * single constructor takes all twenty values by position and stores them unchanged; getters and
 * setters then read or replace one field at a time. An int p is copied from h_db on creation and
 * has a getter but no setter. toString prints p and every field, which suits logging.
 * CreditBillData uses the same field layout and adds mark and setP.
 */
package database.qiao;

/**
 * 用于数据库订单的显示
 **/
public class BillSelectData {
	
	/**
	 * p is fixed at 10 here. There is no setter and the constructor leaves it alone, so getP
	 * returns 10 for an object built with new; one that Gson builds holds the JSON's p, or 0.
	 */
	private int p = h_db.BillSelectData;
	
	/**
	 * All twenty fields below are reassigned by the only constructor, so these 0 and "0" initial
	 * values never survive construction with new.
	 */
	private long billid = 0;				//订单id
	private long goodsid = 0;				//商品id
	private long userid = 0;				//普通用户
	private long upmasteruserid = 0;		//上级用户
	private String timestamp = "0";			//时间戳
	private String billstatus = "0";		//订单类型
	/**
	 * Unit price and quantity are strings, so any arithmetic must parse them first: goodsperval
	 * "12.5" and goodsnumber "4" yield 50 only after conversion to numbers.
	 */
	private String goodsperval = "0";		//货物单价
	private String goodsnumber = "0";		//货物数量
	private String location = "0";			//所在地区
	private String sendaddress = "0";		//发货地址
	private String receiveaddress = "0";	//收货地址
	private String deliverynumber = "0";	//快递单号
	private String deliveryway = "0";		//发货方式
	/**
	 * Nothing here ties totalprice to goodsperval, goodsnumber or cutmapres; each is stored
	 * exactly as passed, so any agreement among them is up to the caller.
	 */
	private String cutmapres = "0";			//满减
	private String totalprice = "0";		//总额
	private String submittime = "0";		//提交时间
	private String accepttime = "0";		//接单时间
	private String sendmoney = "0";			//收款
	private String sendgoodstime = "0";		//发货时间
	private String receivegoodstime = "0";	//收货时间
	/**
	 * Parameters are positional and many adjacent ones are Strings, so passing sendaddress and
	 * receiveaddress in swapped order compiles without error and stores the wrong values.
	 */
	public BillSelectData(long billid, long goodsid, long userid, long upmasteruserid, String timestamp,
			String billstatus, String goodsperval, String goodsnumber, String location, String sendaddress,
			String receiveaddress, String deliverynumber, String deliveryway, String cutmapres, String totalprice,
			String submittime, String accepttime, String sendmoney, String sendgoodstime, String receivegoodstime) {
		// The explicit super() only runs Object's constructor, which the compiler would insert
		// anyway.
		super();
		this.billid = billid;
		this.goodsid = goodsid;
		this.userid = userid;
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
	}
	public long getBillid() {
		return billid;
	}
	public void setBillid(long billid) {
		this.billid = billid;
	}
	public long getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(long goodsid) {
		this.goodsid = goodsid;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public long getUpmasteruserid() {
		return upmasteruserid;
	}
	public void setUpmasteruserid(long upmasteruserid) {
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
	/**
	 * p has no matching setter, unlike CreditBillData, so the tag stays as copied from h_db for
	 * instances made with new.
	 */
	public int getP() {
		return p;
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
	@Override
	public String toString() {
		// Lists p first and then the fields in declaration order; a null string field prints as
		// the text null through concatenation instead of throwing.
		return "BillSelectData [p=" + p + ", billid=" + billid + ", goodsid=" + goodsid + ", userid=" + userid
				+ ", upmasteruserid=" + upmasteruserid + ", timestamp=" + timestamp + ", billstatus=" + billstatus
				+ ", goodsperval=" + goodsperval + ", goodsnumber=" + goodsnumber + ", location=" + location
				+ ", sendaddress=" + sendaddress + ", receiveaddress=" + receiveaddress + ", deliverynumber="
				+ deliverynumber + ", deliveryway=" + deliveryway + ", cutmapres=" + cutmapres + ", totalprice="
				+ totalprice + ", submittime=" + submittime + ", accepttime=" + accepttime + ", sendmoney=" + sendmoney
				+ ", sendgoodstime=" + sendgoodstime + ", receivegoodstime=" + receivegoodstime + "]";
	}
	
	
}//class_end
