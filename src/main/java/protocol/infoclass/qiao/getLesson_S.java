/*
 * Holds the lesson-list reply as "0"-defaulted strings. There is no getContent, so Content shows
 * only in toString. The list is returned raw, and "0" means empty.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to getLesson_C, protocol number 912. Mark "1" is success; LessonInfoSelectDataList is a JSON
 * array of LessonInfoSelectData, "0" when empty.
 */
public class getLesson_S extends HaveToHave {
	private int p = h_q_qiao_s.getLesson_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String LessonInfoSelectDataList = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getLessonInfoSelectDataList() {
		return LessonInfoSelectDataList;
	}
	@Override
	public String toString() {
		return "getLesson_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", LessonInfoSelectDataList=" + LessonInfoSelectDataList + "]";
	}
}
