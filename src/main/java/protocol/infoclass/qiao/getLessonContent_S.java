/*
 * Holds the lesson-entry reply as "0"-defaulted strings. Unlike most replies here, it has no
 * getContent, so a failure reason in Content can only be seen through toString. The entry list is
 * returned raw for the caller to parse.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to getLessonContent_C, protocol number 915. Mark "1" is success; LessonContentSelectDataList
 * is a JSON array of LessonContentSelectData, "0" when empty.
 */
public class getLessonContent_S extends HaveToHave {
	private int p = h_q_qiao_s.getLessonContent_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String LessonContentSelectDataList = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getLessonContentSelectDataList() {
		return LessonContentSelectDataList;
	}
	@Override
	public String toString() {
		return "getLessonContent_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", LessonContentSelectDataList=" + LessonContentSelectDataList + "]";
	}
}
