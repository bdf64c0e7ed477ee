/*
 * Holds one chat record aimed at tosorgid: three long ids and four String fields, filled by one
 * seven-argument constructor and changed through setters. getP has no matching setter, so p stays
 * at h_db.SChat for every object.
 */
package database.qiao;

public class SChat {
	private int p = h_db.SChat;
	private long chatid = 0;//聊天id
	private long userid = 0;//用户id
	private long tosorgid = 0;//组id
	private String chatcontent = "0";//聊天内容
	private String timestamp = "0";//聊天时间
	private String chattype = "0";//聊天类型
	private String resourceindex = "0";//资源位置
	/**
	 * Stores each argument in the same-named field without checks; tosorgid is the third argument,
	 * and swapping it with userid compiles silently because both are long. A null String stays
	 * null.
	 */
	public SChat(long chatid, long userid, long tosorgid,
			String chatcontent, String timestamp, String chattype,
			String resourceindex) {
		super();
		this.chatid = chatid;
		this.userid = userid;
		this.tosorgid = tosorgid;
		this.chatcontent = chatcontent;
		this.timestamp = timestamp;
		this.chattype = chattype;
		this.resourceindex = resourceindex;
	}
	public long getChatid() {
		return chatid;
	}
	public void setChatid(long chatid) {
		this.chatid = chatid;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public long getTosorgid() {
		return tosorgid;
	}
	public void setTosorgid(long tosorgid) {
		this.tosorgid = tosorgid;
	}
	public String getChatcontent() {
		return chatcontent;
	}
	public void setChatcontent(String chatcontent) {
		this.chatcontent = chatcontent;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getChattype() {
		return chattype;
	}
	public void setChattype(String chattype) {
		this.chattype = chattype;
	}
	public String getResourceindex() {
		return resourceindex;
	}
	public void setResourceindex(String resourceindex) {
		this.resourceindex = resourceindex;
	}
	public int getP() {
		return p;
	}
}
