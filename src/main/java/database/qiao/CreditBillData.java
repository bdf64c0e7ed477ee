/*
 * Carries one order row tied to a credit grant: the same four long ids and sixteen strings as
 * BillSelectData, plus a twenty-first value, mark. The single constructor stores every argument by
 * position without checks, and each field has its own getter and setter. The int p starts as a
 * copy of a constant from h_db but, unlike BillSelectData, can be reassigned through setP.
 * toString prints p, each order field and mark last.
 */
package database.qiao;

/**
 * 授信订单返回类
 ****************************/
public class CreditBillData {
	
	/**
	 * Starts as the h_db.CreditBillData constant; setP may later overwrite it, so readers cannot
	 * rely on getP returning that constant.
	 */
	private int p = h_db.CreditBillData;
	
	/**
	 * The only constructor sets every field below, so these 0 and "0" defaults are always replaced
	 * on construction with new.
	 */
	private long billid = 0;				//订单id
	private long goodsid = 0;				//商品id
	private long userid = 0;				//普通用户
	private long upmasteruserid = 0;		//上级用户
	private String timestamp = "0";			//时间戳
	private String billstatus = "0";		//订单类型
	/**
	 * Price and quantity are held as strings; for example goodsperval "3" and goodsnumber "7" give
	 * 21 only after both are parsed to numbers.
	 */
	private String goodsperval = "0";		//货物单价
	private String goodsnumber = "0";		//货物数量
	private String location = "0";			//所在地区
	private String sendaddress = "0";		//发货地址
	private String receiveaddress = "0";	//收货地址
	private String deliverynumber = "0";	//快递单号
	private String deliveryway = "0";		//发货方式
	private String cutmapres = "0";			//满减
	/**
	 * totalprice is stored as passed; no code here derives it from price, quantity or cutmapres.
	 */
	private String totalprice = "0";		//总额
	private String submittime = "0";		//提交时间
	private String accepttime = "0";		//接单时间
	private String sendmoney = "0";			//收款
	private String sendgoodstime = "0";		//发货时间
	private String receivegoodstime = "0";	//收货时间
	/**
	 * mark is the one field this class adds over BillSelectData; it arrives as the last
	 * constructor argument.
	 */
	private String mark = "0";
	
	
	/**
	 * Takes twenty-one positional values in field order, mark last; many neighbouring Strings mean
	 * a swapped pair still compiles.
	 */
	public CreditBillData(long billid, long goodsid, long userid, long upmasteruserid, String timestamp,
			String billstatus, String goodsperval, String goodsnumber, String location, String sendaddress,
			String receiveaddress, String deliverynumber, String deliveryway, String cutmapres, String totalprice,
			String submittime, String accepttime, String sendmoney, String sendgoodstime, String receivegoodstime,
			String mark) {
		// Only runs Object's constructor, which would be called implicitly anyway.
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
		this.mark = mark;
	}
	public int getP() {
		return p;
	}
	/**
	 * Lets a caller replace the tag taken from h_db; nothing checks the new value.
	 */
	public void setP(int p) {
		this.p = p;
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
	/**
	 * Returns mark as stored, with no conversion.
	 */
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	@Override
	public String toString() {
		// Prints the same fields as BillSelectData's toString, in the same order, with mark
		// appended at the end.
		return "CreditBillData [p=" + p + ", billid=" + billid + ", goodsid=" + goodsid + ", userid=" + userid
				+ ", upmasteruserid=" + upmasteruserid + ", timestamp=" + timestamp + ", billstatus=" + billstatus
				+ ", goodsperval=" + goodsperval + ", goodsnumber=" + goodsnumber + ", location=" + location
				+ ", sendaddress=" + sendaddress + ", receiveaddress=" + receiveaddress + ", deliverynumber="
				+ deliverynumber + ", deliveryway=" + deliveryway + ", cutmapres=" + cutmapres + ", totalprice="
				+ totalprice + ", submittime=" + submittime + ", accepttime=" + accepttime + ", sendmoney=" + sendmoney
				+ ", sendgoodstime=" + sendgoodstime + ", receivegoodstime=" + receivegoodstime + ", mark=" + mark + "]";
	}
	
	
}//class_end
