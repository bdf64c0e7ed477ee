/*
 * Carries a changeUserCredit_C protocol message: the protocol number from h_q_qiao and six text
 * fields for user, upload time, increase or decrease flag, amount, type and time. Every field
 * defaults to "0"; the six-argument constructor fills the text fields in declaration order and
 * leaves p alone. Amounts and flags stay strings, so any numeric meaning is up to the code that
 * reads them.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao;

public class changeUserCredit_C extends HaveToHave{

	//协议号
	private int p=h_q_qiao.changeUserCredit_C;	
	//用户ID				
	private String UserID="0";		
	//上线时间				
	private String UploadTime="0";		
	//增加/减少标志
	private String incOrrecflog="0";									
	//更换积分数量				
    private String changeCredit="0";											
	//权限变更类型				
	private String Credittype="0";  										
	//时间
	private String time="0";
	public changeUserCredit_C() {
		super();
	}
	/**
	 * Stores whatever text it is given, including null; nothing checks that changeCredit is
	 * numeric or that incOrrecflog holds a particular value.
	 */
	public changeUserCredit_C(String userID, String uploadTime,
			String incOrrecflog, String changeCredit, String credittype,
			String time) {
	
		UserID = userID;
		UploadTime = uploadTime;
		this.incOrrecflog = incOrrecflog;
		this.changeCredit = changeCredit;
		// Credittype, like UserID and UploadTime, starts with a capital letter, so it differs from
		// its parameter and needs no this.
		Credittype = credittype;
		this.time = time;
	}
	public int getP() {
		return p;
	}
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
	public String getIncOrrecflog() {
		return incOrrecflog;
	}
	public void setIncOrrecflog(String incOrrecflog) {
		this.incOrrecflog = incOrrecflog;
	}
	public String getChangeCredit() {
		return changeCredit;
	}
	public void setChangeCredit(String changeCredit) {
		this.changeCredit = changeCredit;
	}
	public String getCredittype() {
		return Credittype;
	}
	public void setCredittype(String credittype) {
		Credittype = credittype;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		return "changeUserCredit_C [p=" + p + ", UserID=" + UserID
				+ ", UploadTime=" + UploadTime + ", incOrrecflog="
				+ incOrrecflog + ", changeCredit=" + changeCredit
				+ ", Credittype=" + Credittype + ", time=" + time + "]";
	}		
	
	
}
