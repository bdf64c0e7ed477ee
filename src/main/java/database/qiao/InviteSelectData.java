package database.qiao;

/**
 * Holder for one invite row. It has no no-argument constructor, so code that builds one supplies
 * every field; Gson, building it from the server's JSON, leaves a String missing there null.
 */
public class InviteSelectData {
	/**
	 * Tag 2, with no setter; an object that Gson builds holds the JSON's p, or 0.
	 */
	private int p = h_db.InviteSelectData;
	private long qinviteid = 0;
	private long qinvite = 0;
	private long qbeinvitedid = 0;//被邀请用户id
	/**
	 * Held as a long, so any leading zeros are lost. UserSelectData keeps its invite code as a
	 * String.
	 */
	private long qinvitenum = 0;//邀请码
	private String qusestate = "0";
	public InviteSelectData(long qinviteid, long qinvite, long qbeinvitedid, long qinvitenum, String qusestate) {
		super();
		this.qinviteid = qinviteid;
		this.qinvite = qinvite;
		this.qbeinvitedid = qbeinvitedid;
		this.qinvitenum = qinvitenum;
		this.qusestate = qusestate;
	}
	public long getQinviteid() {
		return qinviteid;
	}
	public void setQinviteid(long qinviteid) {
		this.qinviteid = qinviteid;
	}
	public long getQinvite() {
		return qinvite;
	}
	public void setQinvite(long qinvite) {
		this.qinvite = qinvite;
	}
	public long getQbeinvitedid() {
		return qbeinvitedid;
	}
	public void setQbeinvitedid(long qbeinvitedid) {
		this.qbeinvitedid = qbeinvitedid;
	}
	public String getQusestate() {
		return qusestate;
	}
	public void setQusestate(String qusestate) {
		this.qusestate = qusestate;
	}
	public int getP() {
		return p;
	}
	public long getQinvitenum() {
		return qinvitenum;
	}
	public void setQinvitenum(long qinvitenum) {
		this.qinvitenum = qinvitenum;
	}
	
	
}
