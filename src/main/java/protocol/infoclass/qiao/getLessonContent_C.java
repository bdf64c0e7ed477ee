/*
 * Built in one step by a fourteen-argument constructor, with no setters, so the field values are
 * fixed once the object exists. All parameters are Strings, so two arguments passed in the wrong
 * order compile without complaint and land in the wrong fields. UserID, the leading field that
 * every request here shares, is a different field from the lower-case userid that sits among the
 * entry fields. The field initialisers to "0" are always overwritten by the constructor.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Asks for a lesson's entries (protocol number 415, h_q_qiao.getLessonContent_C); the reply is
 * getLessonContent_S (915). The entry fields are LessonContentSelectData's, in its order: the
 * server filters by classid.
 */
public class getLessonContent_C extends HaveToHave {
	private int p = h_q_qiao.getLessonContent_C;
	private String UserID = "0";
	private String UploadTime = "0";
	private String classcontentid = "0";
	private String classid = "0";
	private String userid = "0";
	private String timestamp = "0";
	private String username = "0";
	private String place = "0";
	private String contentclass = "0";
	private String content = "0";
	private String url = "0";
	private String tip = "0";
	private String PageSize = "0";
	private String PageIndex = "0";

	/**
	 * Each parameter is copied into the field of the same position, so the call must follow the
	 * declaration order exactly. Passing "0" gives the same value as the field's default.
	 */
	public getLessonContent_C(String userID, String uploadTime, String classcontentid, String classid, String userid, String timestamp,
			String username, String place, String contentclass, String content, String url, String tip, String pageSize, String pageIndex) {
		UserID = userID;
		UploadTime = uploadTime;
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
		PageSize = pageSize;
		PageIndex = pageIndex;
	}
	public int getP() {
		return p;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	@Override
	public String toString() {
		return "getLessonContent_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", classcontentid=" + classcontentid
				+ ", classid=" + classid + ", userid=" + userid + ", timestamp=" + timestamp + ", username=" + username + ", place=" + place
				+ ", contentclass=" + contentclass + ", content=" + content + ", url=" + url + ", tip=" + tip
				+ ", PageSize=" + PageSize + ", PageIndex=" + PageIndex + "]";
	}
}
