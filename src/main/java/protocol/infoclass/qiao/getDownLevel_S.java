/*
 * Holds a user id, time, RealLevelDeep, UserNum, UseridList and a Mark and Content pair, all
 * strings that default to "0", with p fixed from h_q_qiao_s.getDownLevel_S. Build it with the
 * seven-argument constructor or through setters.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

public class getDownLevel_S extends HaveToHave {
	private int p = h_q_qiao_s.getDownLevel_S;
	private String Userid = "0";
	private String UploadTime = "0";
	private String RealLevelDeep = "0";
	private String UserNum = "0";
	/**
	 * UseridList packs the ids into a single string, and UserNum is a separate string. Nothing
	 * here keeps UserNum equal to the number of ids in the list.
	 */
	private String UseridList = "0";
	private String Mark = "0";
	private String Content = "0";
	
	public getDownLevel_S(){}
	public getDownLevel_S(String userid, String uploadTime, String realLevelDeep, String userNum, String useridList,
			String mark, String content) {
		super();
		Userid = userid;
		UploadTime = uploadTime;
		RealLevelDeep = realLevelDeep;
		UserNum = userNum;
		UseridList = useridList;
		Mark = mark;
		Content = content;
	}
	public String getUserid() {
		return Userid;
	}
	public void setUserid(String userid) {
		Userid = userid;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public String getRealLevelDeep() {
		return RealLevelDeep;
	}
	public void setRealLevelDeep(String realLevelDeep) {
		RealLevelDeep = realLevelDeep;
	}
	public String getUserNum() {
		return UserNum;
	}
	public void setUserNum(String userNum) {
		UserNum = userNum;
	}
	public String getUseridList() {
		return UseridList;
	}
	public void setUseridList(String useridList) {
		UseridList = useridList;
	}
	public int getP() {
		return p;
	}
	@Override
	public String toString() {
		// Leaves out Mark and Content, so the printed line shows the count and list but not that
		// pair.
		return "getDownLevel_S [p=" + p + ", Userid=" + Userid
				+ ", UploadTime=" + UploadTime + ", RealLevelDeep="
				+ RealLevelDeep + ", UserNum=" + UserNum + ", UseridList="
				+ UseridList + "]";
	}
	public String getMark() {
		return Mark;
	}
	public void setMark(String mark) {
		Mark = mark;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
}
