/*
 * Holds a client's ship-goods request for one bill, tagged with protocol number 1008. Besides the
 * bill ID, user ID and upload time, it carries the sending address, tracking number and courier.
 * Every field is a string that reads "0" until it is set, either through the setters one by one or
 * through the six-argument constructor.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * @Description 寄货
 */
public class sendGoods_C extends HaveToHave {
	/** 协议号 */
	private int p = h_q_qiao.sendGoods_C;
	/** 账单号 */
	private String Billid = "0";
	/** 用户ID */
	private String Userid = "0";
	/** 上传的时间 */
	private String UploadTime = "0";
	/** 发货地址 */
	private String SendAddress = "0";
	/** 快递单号 */
	private String DeliveryNumber = "0";
	/** 快递公司 */
	private String DeliveryWay = "0";
	
	public sendGoods_C(){}
	/**
	 * All six parameters are strings in declaration order, so the compiler cannot catch
	 * deliveryNumber and deliveryWay being swapped.
	 */
	public sendGoods_C(String billid, String userid, String uploadTime,
			String sendAddress, String deliveryNumber, String deliveryWay) {
		super();
		Billid = billid;
		Userid = userid;
		UploadTime = uploadTime;
		SendAddress = sendAddress;
		DeliveryNumber = deliveryNumber;
		DeliveryWay = deliveryWay;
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
	public String getSendAddress() {
		return SendAddress;
	}
	public void setSendAddress(String sendAddress) {
		SendAddress = sendAddress;
	}
	public String getDeliveryNumber() {
		return DeliveryNumber;
	}
	public void setDeliveryNumber(String deliveryNumber) {
		DeliveryNumber = deliveryNumber;
	}
	public String getDeliveryWay() {
		return DeliveryWay;
	}
	public void setDeliveryWay(String deliveryWay) {
		DeliveryWay = deliveryWay;
	}
	/**
	 * Output lists p and all six strings; a fresh instance prints as sendGoods_C [p=1008,
	 * Billid=0, ...] with every other field also 0.
	 */
	@Override
	public String toString() {
		return "sendGoods_C [p=" + p + ", Billid=" + Billid + ", Userid="
				+ Userid + ", UploadTime=" + UploadTime + ", SendAddress="
				+ SendAddress + ", DeliveryNumber=" + DeliveryNumber
				+ ", DeliveryWay=" + DeliveryWay + "]";
	}
	
}
