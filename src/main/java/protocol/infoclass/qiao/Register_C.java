/*
 * Holds the registration data a client sends as one flat record: about thirty string fields plus
 * the integer p that getP reports as the message code. Every string field starts as "0". A record
 * built with the no-argument constructor and only partly filled through setters therefore returns
 * "0", not null, from each untouched getter. The thirty-argument constructor fills all string
 * fields at once in declaration order. Setters then change single fields with no checks or
 * conversion, so numbers such as age, level or goods count stay as text.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Shares the HaveToHave base with every other record in this package, so code typed against that
 * base can hold any of them.
 */
public class Register_C extends HaveToHave {
	/**
	 * This is the only class in this package with a setter for p (setP), so an instance can report
	 * something other than 1002. Neither constructor touches p.
	 */
	private int p = h_q_qiao.register;
	/**
	 * The capital U sets UploadTime apart from the parameter uploadTime by case alone, which is
	 * why the constructor and setUploadTime assign it without this.
	 */
	private String UploadTime = "0";
	/**
	 * From here to deliverygoods every value is a String, even counts and codes such as qage or
	 * qgoodsnum, so readers must parse them. A getter cannot tell the default "0" from a "0" that
	 * was set on purpose.
	 */
	private String qphone = "0";  //注册手机号码
	private String qpassword = "0";  //注册密码
	private String qcardid = "0";  //注册身份证号码
	private String qusername = "0";  //注册用户昵称
	private String qrealname = "0";  //注册真实姓名
	private String qtel = "0";  //注册固定电话号码
	private String qemail = "0";  //注册用户邮箱
	private String qsex = "0";  //注册性别
	private String qage = "0";  //注册年龄
	private String qshouquannum = "0";  //注册授权码
	private String qweixin = "0";  //注册微信号
	private String qqq = "0";  //注册QQ号
	private String qinvitenum = "0";  //推荐人昵称
	private String qwangwang = "0";  //注册旺旺号
	private String qtaobao = "0";  //注册淘宝账号
	private String qtaobaourl = "0";  //注册淘宝账号链接地址
	private String qstate = "0";  //注册所在省份地区编码
	/**
	 * qformattime has no getter or setter: only the full constructor writes it and only toString
	 * reads it, so a record built with the no-argument constructor keeps "0" here.
	 */
	private String qformattime = "0";  //规定时间
	private String qlevel = "0";  //注册会员级别
	private String qvideoaccessllevel = "0";  //视频配置等级，缺省值为0
	private String qhonestlevel = "0";  //诚信等级
	private String qreceivemsg = "0";  //是否接收消息
	private String q_group_direct_id = "0";  //直接主管IDs
	private String q_group_higher_id = "0";  //上级主管IDs
	private String q_group_public_id = "0";  //同级主管IDs
	private String q_group_same_id = "0";  //达人上级主管IDs
	private String qgoodsnum = "0";  //货物总数
	private String blackloggoods = "0";  //黑名单限制：不允许提货货物类型ID
	private String deliverygoods = "0";  //价格交底限制：只能提供的货物类型
	
	/**
	 * Leaves p at its initializer and every string field at "0"; callers then fill fields one by
	 * one through the setters.
	 */
	public Register_C(){}
	
	/**
	 * Copies each argument into the field at the same position. All thirty parameters are Strings,
	 * so two swapped arguments compile without complaint and show up only as wrong values. A null
	 * argument is stored as null and replaces the "0" default.
	 */
	public Register_C(String uploadTime, String qphone, String qpassword,
			String qcardid, String qusername, String qrealname, String qtel,
			String qemail, String qsex, String qage, String qshouquannum,
			String qweixin, String qqq, String qinvitenum, String qwangwang,
			String qtaobao, String qtaobaourl, String qstate,
			String qformattime, String qlevel, String qvideoaccessllevel,
			String qhonestlevel, String qreceivemsg, String q_group_direct_id,
			String q_group_higher_id, String q_group_public_id,
			String q_group_same_id, String qgoodsnum, String blackloggoods,
			String deliverygoods) {
		// HaveToHave's no-argument constructor runs first. Then the field initializers, p and the
		// "0" defaults included, run before the assignments below overwrite them.
		super();
		UploadTime = uploadTime;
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

	/**
	 * Each getter and setter from here on passes the value through unchanged, with no trimming or
	 * validation. After a setter receives null, the matching getter returns null and toString
	 * prints "null".
	 */
	public String getQphone() {
		return qphone;
	}

	public void setQphone(String qphone) {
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

	public String getUploadTime() {
		return UploadTime;
	}

	/**
	 * The time is kept as whatever string the caller supplies; nothing in this class parses or
	 * formats it.
	 */
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}

	@Override
	public String toString() {
		// Lists the string fields in declaration order, starting with UploadTime. p is left out,
		// so two records that differ only in p print identically.
		return "Register_C [UploadTime=" + UploadTime + ", qphone=" + qphone
				+ ", qpassword=" + qpassword + ", qcardid=" + qcardid
				+ ", qusername=" + qusername + ", qrealname=" + qrealname
				+ ", qtel=" + qtel + ", qemail=" + qemail + ", qsex=" + qsex
				+ ", qage=" + qage + ", qshouquannum=" + qshouquannum
				+ ", qweixin=" + qweixin + ", qqq=" + qqq + ", qinvitenum="
				+ qinvitenum + ", qwangwang=" + qwangwang + ", qtaobao="
				+ qtaobao + ", qtaobaourl=" + qtaobaourl + ", qstate="
				+ qstate + ", qformattime=" + qformattime + ", qlevel="
				+ qlevel + ", qvideoaccessllevel=" + qvideoaccessllevel
				+ ", qhonestlevel=" + qhonestlevel + ", qreceivemsg="
				+ qreceivemsg + ", q_group_direct_id=" + q_group_direct_id
				+ ", q_group_higher_id=" + q_group_higher_id
				+ ", q_group_public_id=" + q_group_public_id
				+ ", q_group_same_id=" + q_group_same_id + ", qgoodsnum="
				+ qgoodsnum + ", blackloggoods=" + blackloggoods
				+ ", deliverygoods=" + deliverygoods + "]";
	}

	public int getP() {
		return p;
	}

	/**
	 * Takes any int with no range check; the value replaces the initializer for this instance
	 * only.
	 */
	public void setP(int p) {
		this.p = p;
	}

}
