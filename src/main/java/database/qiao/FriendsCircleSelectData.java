/*
 * Holds one friends-circle post as a value object: two long ids and five strings, all set by the
 * single constructor and each exposed through a getter and a setter. Unlike the other classes here
 * it has no p tag from h_db, and it defines toString before its accessors.
 */
package database.qiao;

//朋友圈查询输出
public class FriendsCircleSelectData {
	
	/**
	 * The only constructor assigns all seven fields, so these 0 and "0" initial values are
	 * replaced whenever an instance is built with new.
	 */
	private long fcid = 0;
	private long userid = 0;
	/**
	 * timestamp and time are separate strings; no code here relates one to the other.
	 */
	private String timestamp = "0";
	private String level = "0";
	private String fccontent = "0";
	private String photo = "0";
	private String time = "0";
	
	/**
	 * Stores each argument unchanged and without checks; a null string is kept as null.
	 */
	public FriendsCircleSelectData(long fcid, long userid, String timestamp, String level, String fccontent,
			String photo, String time) {
		super();
		this.fcid = fcid;
		this.userid = userid;
		this.timestamp = timestamp;
		this.level = level;
		this.fccontent = fccontent;
		this.photo = photo;
		this.time = time;
	}

	@Override
	public String toString() {
		// Lists all seven fields in declaration order; a null string prints as null.
		return "FriendsCircleSelectData [fcid=" + fcid + ", userid=" + userid + ", timestamp=" + timestamp + ", level="
				+ level + ", fccontent=" + fccontent + ", photo=" + photo + ", time=" + time + "]";
	}

	public long getFcid() {
		return fcid;
	}

	public void setFcid(long fcid) {
		this.fcid = fcid;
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

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getFccontent() {
		return fccontent;
	}

	public void setFccontent(String fccontent) {
		this.fccontent = fccontent;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	
	
}//用于朋友圈查询输出
