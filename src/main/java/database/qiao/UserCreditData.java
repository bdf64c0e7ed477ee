/*
 * Holds one credit record: two long ids and six String fields filled by the single eight-argument
 * constructor, plus p, which starts at h_db.UserCreditData and, unlike in OrgChat and SChat, can
 * be replaced through setP. Every field has a getter and a setter, and toString prints them all
 * with p first.
 */
package database.qiao;

public class UserCreditData {
	private int p = h_db.UserCreditData;
	private long creditid = 0;//积分id
	private long userid =0;
	private String timestamp = "0";
	private String userlevel = "0";
	private String monthcredit = "0";
	private String quartercredit = "0";
	private String yearcredit = "0";
	private String time = "0";
	/**
	 * Credit totals arrive as Strings and are stored unparsed, so adding monthcredit values from
	 * several records needs parsing by the caller, and Long.parseLong throws on non-digit text.
	 */
	public UserCreditData(long creditid, long userid, String timestamp,
			String userlevel, String monthcredit, String quartercredit,
			String yearcredit,String time) {
		super();
		this.creditid = creditid;
		this.userid = userid;
		this.timestamp = timestamp;
		this.userlevel = userlevel;
		this.monthcredit = monthcredit;
		this.quartercredit = quartercredit;
		this.yearcredit = yearcredit;
		this.time = time;
	}
	public int getP() {
		return p;
	}
	public void setP(int p) {
		this.p = p;
	}
	public long getCreditid() {
		return creditid;
	}
	public void setCreditid(int creditid) {
		this.creditid = creditid;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getUserlevel() {
		return userlevel;
	}
	public void setUserlevel(String userlevel) {
		this.userlevel = userlevel;
	}
	public String getMonthcredit() {
		return monthcredit;
	}
	public void setMonthcredit(String monthcredit) {
		this.monthcredit = monthcredit;
	}
	public String getQuartercredit() {
		return quartercredit;
	}
	public void setQuartercredit(String quartercredit) {
		this.quartercredit = quartercredit;
	}
	public String getYearcredit() {
		return yearcredit;
	}
	public void setYearcredit(String yearcredit) {
		this.yearcredit = yearcredit;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		// Prints the fields in declaration order, so timestamp and time appear far apart; neither
		// is formatted, and both print exactly as stored.
		return "UserCreditData [p=" + p + ", creditid=" + creditid
				+ ", userid=" + userid + ", timestamp=" + timestamp
				+ ", userlevel=" + userlevel + ", monthcredit=" + monthcredit
				+ ", quartercredit=" + quartercredit + ", yearcredit="
				+ yearcredit + ", time=" + time + "]";
	}
	
	
}
