/*
 * Holds one user record: three long values and twenty-eight String fields, each with a getter and
 * setter, plus p, which starts at h_db.UserSelectData and has only a getter. Objects are made
 * either empty, leaving every long at 0 and every String at "0", or through a thirty-one-argument
 * constructor that copies values in field order. No method checks or converts a value, so format
 * rules for phone numbers, levels or group ids belong to the code that fills and reads the object.
 */
package database.qiao;

public class UserSelectData {
	/**
	 * No method assigns p, so it keeps h_db.UserSelectData through both constructors.
	 */
	private int p = h_db.UserSelectData;
	private long quserid = 0;
	private long qhigherid = 0;
	/**
	 * A phone held as a long loses leading zeros and cannot hold a plus sign or dashes; qtel is a
	 * String and keeps such characters as given.
	 */
	private long qphone = 0; //手机号
	private String qpassword = "0";
	private String qcardid = "0";
	private String qusername = "0";//用户名
	private String qrealname = "0";//真实姓名
	private String qtel = "0";//电话
	private String qemail = "0";//电子邮箱
	private String qsex = "0";
	private String qage = "0";
	private String qshouquannum = "0";//授权编号
	private String qweixin = "0";
	private String qqq = "0";
	/**
	 * This qinvitenum is a String, while InviteSelectData stores its qinvitenum as a long, so
	 * comparing the two needs a conversion such as Long.parseLong, which throws
	 * NumberFormatException on non-digit text.
	 */
	private String qinvitenum = "0";//邀请码
	private String qwangwang = "0";
	private String qtaobao = "0";
	private String qtaobaourl = "0";//淘宝地址
	private String qstate = "0";
	private String qformattime = "0";//注册时间
	private String qlevel = "0";//审核等级
	
	private String qvideoaccessllevel = "0";//视频最高可接入电话级别
	private String qhonestlevel = "0";//信誉等级
	private String qreceivemsg = "0";//接受短信时间
	/**
	 * The four group ids are Strings, not longs like quserid, and their contents are not checked
	 * here.
	 */
	private String q_group_direct_id = "0";//直接组id
	private String q_group_higher_id = "0";//高级组(所有)id
	private String q_group_public_id = "0";//公共组id
	private String q_group_same_id = "0";//同级组id
	private String qgoodsnum = "0";//产品数
	private String blackloggoods = "0";
	private String deliverygoods = "0";
	
	/**
	 * Meant for filling fields one at a time through setters; any field left unset reads 0 or "0",
	 * never null.
	 */
	public UserSelectData (){
		super();
	}
	/**
	 * Takes thirty-one arguments, mostly Strings, in field order. Adjacent Strings such as
	 * qusername and qrealname can be swapped without a compile error, and each getter then returns
	 * the other's value. Nulls are stored as given and replace the "0" defaults.
	 */
	public UserSelectData(long quserid, long qhigherid, long qphone,
			String qpassword, String qcardid, String qusername,
			String qrealname, String qtel, String qemail, String qsex,
			String qage, String qshouquannum, String qweixin, String qqq,
			String qinvitenum, String qwangwang, String qtaobao,
			String qtaobaourl, String qstate, String qformattime,
			String qlevel,String qvideoaccessllevel,String qhonestlevel,String qreceivemsg,
			String q_group_direct_id,String q_group_higher_id,String q_group_public_id,
			String q_group_same_id,String qgoodsnum,String blackloggoods,String deliverygoods) {
		super();
		this.quserid = quserid;
		this.qhigherid = qhigherid;
		this.qphone = qphone;
		this.qpassword = qpassword;
		this.qcardid = qcardid;
		this.qusername = qusername;
		this.qrealname = qrealname;
		this.qtel = qtel;
		this.qemail = qemail;
		this.qsex = qsex;
		this.qage = qage;
		this.qshouquannum = qshouquannum;
		this.qweixin = qweixin;
		this.qqq = qqq;
		this.qinvitenum = qinvitenum;
		this.qwangwang = qwangwang;
		this.qtaobao = qtaobao;
		this.qtaobaourl = qtaobaourl;
		this.qstate = qstate;
		this.qformattime = qformattime;
		this.qlevel = qlevel;
		this.qvideoaccessllevel = qvideoaccessllevel;
		this.qhonestlevel = qhonestlevel;
		this.qreceivemsg = qreceivemsg;
		this.q_group_direct_id = q_group_direct_id;
		this.q_group_higher_id = q_group_higher_id;
		this.q_group_public_id = q_group_public_id;
		this.q_group_same_id = q_group_same_id;
		this.qgoodsnum = qgoodsnum;
		this.blackloggoods = blackloggoods;
		this.deliverygoods = deliverygoods;
	}
	public long getQuserid() {
		return quserid;
	}
	public void setQuserid(long quserid) {
		this.quserid = quserid;
	}
	public long getQhigherid() {
		return qhigherid;
	}
	public void setQhigherid(long qhigherid) {
		this.qhigherid = qhigherid;
	}
	public long getQphone() {
		return qphone;
	}
	public void setQphone(long qphone) {
		this.qphone = qphone;
	}
	public String getQpassword() {
		return qpassword;
	}
	public void setQpassword(String qpassword) {
		this.qpassword = qpassword;
	}
	public String getQcardid() {
		return qcardid;
	}
	public void setQcardid(String qcardid) {
		this.qcardid = qcardid;
	}
	public String getQusername() {
		return qusername;
	}
	public void setQusername(String qusername) {
		this.qusername = qusername;
	}
	public String getQrealname() {
		return qrealname;
	}
	public void setQrealname(String qrealname) {
		this.qrealname = qrealname;
	}
	public String getQtel() {
		return qtel;
	}
	public void setQtel(String qtel) {
		this.qtel = qtel;
	}
	public String getQemail() {
		return qemail;
	}
	public void setQemail(String qemail) {
		this.qemail = qemail;
	}
	public String getQsex() {
		return qsex;
	}
	public void setQsex(String qsex) {
		this.qsex = qsex;
	}
	public String getQage() {
		return qage;
	}
	public void setQage(String qage) {
		this.qage = qage;
	}
	public String getQshouquannum() {
		return qshouquannum;
	}
	public void setQshouquannum(String qshouquannum) {
		this.qshouquannum = qshouquannum;
	}
	public String getQweixin() {
		return qweixin;
	}
	public void setQweixin(String qweixin) {
		this.qweixin = qweixin;
	}
	public String getQqq() {
		return qqq;
	}
	public void setQqq(String qqq) {
		this.qqq = qqq;
	}
	public String getQinvitenum() {
		return qinvitenum;
	}
	public void setQinvitenum(String qinvitenum) {
		this.qinvitenum = qinvitenum;
	}
	public String getQwangwang() {
		return qwangwang;
	}
	public void setQwangwang(String qwangwang) {
		this.qwangwang = qwangwang;
	}
	public String getQtaobao() {
		return qtaobao;
	}
	public void setQtaobao(String qtaobao) {
		this.qtaobao = qtaobao;
	}
	public String getQtaobaourl() {
		return qtaobaourl;
	}
	public void setQtaobaourl(String qtaobaourl) {
		this.qtaobaourl = qtaobaourl;
	}
	public String getQstate() {
		return qstate;
	}
	public void setQstate(String qstate) {
		this.qstate = qstate;
	}
	public String getQformattime() {
		return qformattime;
	}
	public void setQformattime(String qformattime) {
		this.qformattime = qformattime;
	}
	public String getQlevel() {
		return qlevel;
	}
	public void setQlevel(String qlevel) {
		this.qlevel = qlevel;
	}
	public String getQvideoaccessllevel() {
		return qvideoaccessllevel;
	}
	public void setQvideoaccessllevel(String qvideoaccessllevel) {
		this.qvideoaccessllevel = qvideoaccessllevel;
	}
	public String getQhonestlevel() {
		return qhonestlevel;
	}
	public void setQhonestlevel(String qhonestlevel) {
		this.qhonestlevel = qhonestlevel;
	}
	public String getQreceivemsg() {
		return qreceivemsg;
	}
	public void setQreceivemsg(String qreceivemsg) {
		this.qreceivemsg = qreceivemsg;
	}
	public String getQ_group_direct_id() {
		return q_group_direct_id;
	}
	public void setQ_group_direct_id(String q_group_direct_id) {
		this.q_group_direct_id = q_group_direct_id;
	}
	public String getQ_group_higher_id() {
		return q_group_higher_id;
	}
	public void setQ_group_higher_id(String q_group_higher_id) {
		this.q_group_higher_id = q_group_higher_id;
	}
	public String getQ_group_public_id() {
		return q_group_public_id;
	}
	public void setQ_group_public_id(String q_group_public_id) {
		this.q_group_public_id = q_group_public_id;
	}
	public String getQ_group_same_id() {
		return q_group_same_id;
	}
	public void setQ_group_same_id(String q_group_same_id) {
		this.q_group_same_id = q_group_same_id;
	}
	public String getQgoodsnum() {
		return qgoodsnum;
	}
	public void setQgoodsnum(String qgoodsnum) {
		this.qgoodsnum = qgoodsnum;
	}
	public String getBlackloggoods() {
		return blackloggoods;
	}
	public void setBlackloggoods(String blackloggoods) {
		this.blackloggoods = blackloggoods;
	}
	public String getDeliverygoods() {
		return deliverygoods;
	}
	public void setDeliverygoods(String deliverygoods) {
		this.deliverygoods = deliverygoods;
	}
	/**
	 * This is the only accessor for p: unlike HotNews and UserCreditData, the class has no setP,
	 * so callers can read the value but never change it.
	 */
	public int getP() {
		return p;
	}
	
}
