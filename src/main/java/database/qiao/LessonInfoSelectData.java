/*
 * Carries one lesson's fields; the class has getters but no setters, so a fresh instance reports
 * classid and userid 0 and the string "0" for each text field until its fields are filled some
 * other way.
 */
package database.qiao;

import java.io.Serializable;

/**
 * Holder for one lesson row (h_db.LessonInfoSelectData, tag 20), in the order getLesson_C sends
 * its fields. Serializable: the list screen hands it to LessonContentActivity as "lessonInfo".
 */
public class LessonInfoSelectData implements Serializable {
	/**
	 * A fixed value lets an instance serialized into an Intent extra read back even after fields
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	private int p = h_db.LessonInfoSelectData;
	private long classid = 0;
	private long userid = 0;
	private String timestamp = "0";
	private String username = "0";
	private String minlevel = "0";//可见的最低级别
	private String maxlevel = "0";//可见的最高级别
	private String place = "0";
	private String topic = "0";
	private String introduce = "0";
	private String lessonclass = "0";
	private String tip = "0";

	public long getClassid() {
		return classid;
	}
	public long getUserid() {
		return userid;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getUsername() {
		return username;
	}
	public String getPlace() {
		return place;
	}
	public String getTopic() {
		return topic;
	}
	public String getIntroduce() {
		return introduce;
	}
}
