/*
 * Carries one lesson-content record: three long ids, seven String fields and an int p, with
 * getters for all, setters for all but p, and a toString that prints them. The only constructor
 * needs all ten values and copies them in, so every 0 and "0" initializer is overwritten on
 * construction. No method assigns p, so it keeps h_db.LessonContentSelectData for the object's
 * whole life.
 */
package database.qiao;

/**
 * Holder for one lesson-content row. Code passes all ten values to the single constructor, as
 * there is no no-argument one; Gson builds the rows from the server's JSON without it.
 */
public class LessonContentSelectData {
	/**
	 * Tag 21, with no setter; an object that Gson builds holds the JSON's p, or 0.
	 */
	private int p = h_db.LessonContentSelectData;
	private long classcontentid = 0;
	private long classid = 0;
	private long userid = 0;
	/**
	 * timestamp is a String, not a number, and nothing here parses, checks or orders it.
	 */
	private String timestamp = "0";
	private String username = "0";
	private String place = "0";
	private String contentclass = "0";
	private String content = "0";
	private String url = "0";
	private String tip = "0";
	/**
	 * Arguments follow field order and are stored unchecked; for example, passing classid 7 and
	 * tip null gives getClassid() 7 and getTip() null, which toString prints as "null".
	 */
	public LessonContentSelectData(long classcontentid, long classid, long userid, String timestamp,
			String username, String place, String contentclass, String content, String url, String tip) {
		super();
		this.classcontentid = classcontentid;
		this.classid = classid;
		this.userid = userid;
		this.timestamp = timestamp;
		this.username = username;
		this.place = place;
		this.contentclass = contentclass;
		this.content = content;
		this.url = url;
		this.tip = tip;
	}
	public long getClasscontentid() {
		return classcontentid;
	}
	public void setClasscontentid(long classcontentid) {
		this.classcontentid = classcontentid;
	}
	public long getClassid() {
		return classid;
	}
	public void setClassid(long classid) {
		this.classid = classid;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getContentclass() {
		return contentclass;
	}
	public void setContentclass(String contentclass) {
		this.contentclass = contentclass;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public int getP() {
		return p;
	}
	@Override
	public String toString() {
		// Starts with p, then the ten fields in declaration order; content and url are inserted
		// verbatim, so multi-line content yields a multi-line result.
		return "LessonContentSelectData [p=" + p + ", classcontentid="
				+ classcontentid + ", classid=" + classid + ", userid="
				+ userid + ", timestamp=" + timestamp + ", username="
				+ username + ", place=" + place + ", contentclass="
				+ contentclass + ", content=" + content + ", url=" + url
				+ ", tip=" + tip + "]";
	}
	
}
