/*
 * Carries a user-profile change as twenty-two string fields plus a fixed int code p, with a getter
 * and setter for each string and only a getter for p. Every string starts as "0", so an object
 * built with the no-arg constructor has no blank field. The full constructor copies its arguments
 * in field order. toString writes every field as name=value, and HaveToHave.isHaveTOHaveEmpty
 * scans that text to find blank values.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

public class ChangeUserInfo_C extends HaveToHave {
	/**
	 * Set from the constant h_q_qiao.ChangeUserInfo_C and never reassigned, so every instance
	 * carries the same code, printed first by toString.
	 */
	private int p = h_q_qiao.ChangeUserInfo_C;
	/**
	 * The "0" default makes an unset field print "UserID=0,", which is not flagged; only a field
	 * set to "" prints "UserID=," and makes isHaveTOHaveEmpty return true.
	 */
	private String UserID = "0";
	private String UploadTime = "0";

	private String qphone = "0";
	private String qpassword = "0";
	private String qcardid = "0";
	private String qusername = "0";
	private String qrealname = "0";
	private String qtel = "0";
	private String qemail = "0";
	private String qsex = "0";
	private String qage = "0";
	private String qshouquannum = "0";
	private String qweixin = "0";
	private String qqq = "0";
	private String qwangwang = "0";
	private String qtaobao = "0";
	private String qtaobaourl = "0";
	private String qstate = "0";
	private String qlevel = "0";
	private String qvideoaccessllevel = "0";
	private String qhonestlevel = "0";
	private String qreceivemsg = "0";

	public ChangeUserInfo_C() {
		super();
	}

	/**
	 * Arguments run in field order from userID to qreceivemsg, so swapping two same-typed strings
	 * compiles but stores them in the wrong fields. Passing "" for any argument except qreceivemsg
	 * makes isHaveTOHaveEmpty return true; null prints as "null" and is not flagged.
	 */
	public ChangeUserInfo_C(String userID, String uploadTime, String qphone, String qpassword, String qcardid,
			String qusername, String qrealname, String qtel, String qemail, String qsex, String qage,
			String qshouquannum, String qweixin, String qqq, String qwangwang, String qtaobao, String qtaobaourl,
			String qstate, String qlevel, String qvideoaccessllevel, String qhonestlevel, String qreceivemsg) {
		super();
		UserID = userID;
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
		this.qwangwang = qwangwang;
		this.qtaobao = qtaobao;
		this.qtaobaourl = qtaobaourl;
		this.qstate = qstate;
		this.qlevel = qlevel;
		this.qvideoaccessllevel = qvideoaccessllevel;
		this.qhonestlevel = qhonestlevel;
		this.qreceivemsg = qreceivemsg;
	}

	public String getUploadTime() {
		return UploadTime;
	}

	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}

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

	/**
	 * There is no setter, so p keeps the value given at field initialisation.
	 */
	public int getP() {
		return p;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	@Override
	public String toString() {
		// Every value except qreceivemsg is followed by ", ". For example, UserID = "" produces
		// "UserID=, UploadTime=0", which contains "=," and is flagged. A blank qreceivemsg
		// produces "qreceivemsg=]", which isHaveTOHaveEmpty does not match.
		return "ChangeUserInfo_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", qphone="
				+ qphone + ", qpassword=" + qpassword + ", qcardid=" + qcardid + ", qusername=" + qusername
				+ ", qrealname=" + qrealname + ", qtel=" + qtel + ", qemail=" + qemail + ", qsex=" + qsex + ", qage="
				+ qage + ", qshouquannum=" + qshouquannum + ", qweixin=" + qweixin + ", qqq=" + qqq + ", qwangwang="
				+ qwangwang + ", qtaobao=" + qtaobao + ", qtaobaourl=" + qtaobaourl + ", qstate=" + qstate + ", qlevel="
				+ qlevel + ", qvideoaccessllevel=" + qvideoaccessllevel + ", qhonestlevel=" + qhonestlevel
				+ ", qreceivemsg=" + qreceivemsg + "]";
	}

}
