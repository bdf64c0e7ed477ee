/*
 * Built only through a fifteen-argument constructor with no setters. Every argument is a String,
 * so a misordered call compiles and silently fills the wrong fields. As in the lesson-entry
 * request, UserID and the lower-case userid are separate fields. The two level bounds are plain
 * strings; nothing here checks that minlevel does not exceed maxlevel.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Asks for the lessons (protocol number 412, h_q_qiao.getLesson_C); the reply is getLesson_S (912).
 * The lesson fields are LessonInfoSelectData's, in its order: the server filters by the two levels.
 */
public class getLesson_C extends HaveToHave {
	private int p = h_q_qiao.getLesson_C;
	private String UserID = "0";
	private String UploadTime = "0";
	private String classid = "0";
	private String userid = "0";
	private String timestamp = "0";
	private String username = "0";
	private String minlevel = "0";
	private String maxlevel = "0";
	private String place = "0";
	private String topic = "0";
	private String introduce = "0";
	private String lessonclass = "0";
	private String tip = "0";
	private String PageSize = "0";
	private String PageIndex = "0";

	/**
	 * The parameters are assigned in declaration order. minlevel and maxlevel are adjacent, so
	 * swapping them produces no compile error.
	 */
	public getLesson_C(String userID, String uploadTime, String classid, String userid, String timestamp, String username,
			String minlevel, String maxlevel, String place, String topic, String introduce, String lessonclass, String tip,
			String pageSize, String pageIndex) {
		UserID = userID;
		UploadTime = uploadTime;
		this.classid = classid;
		this.userid = userid;
		this.timestamp = timestamp;
		this.username = username;
		this.minlevel = minlevel;
		this.maxlevel = maxlevel;
		this.place = place;
		this.topic = topic;
		this.introduce = introduce;
		this.lessonclass = lessonclass;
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
		return "getLesson_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", classid=" + classid + ", userid=" + userid
				+ ", timestamp=" + timestamp + ", username=" + username + ", minlevel=" + minlevel + ", maxlevel=" + maxlevel
				+ ", place=" + place + ", topic=" + topic + ", introduce=" + introduce + ", lessonclass=" + lessonclass
				+ ", tip=" + tip + ", PageSize=" + PageSize + ", PageIndex=" + PageIndex + "]";
	}
}
