/*
 * Carries a user id, LevelDeep, RecognisizeNum, a user level and a time, all strings that default
 * to "0", with p fixed from h_q_qiao.getDownLevel_C. Build it through the five-argument
 * constructor or through setters.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

public class getDownLevel_C extends HaveToHave {
	public getDownLevel_C(){ }
	/**
	 * The fields are declared below the constructors, but Java still runs their initializers, p
	 * included, right after super() and before these assignments. Each argument therefore replaces
	 * its "0" default, even when the argument is null.
	 */
	public getDownLevel_C(String userid, String levelDeep, String recognisizeNum, String userLevel,
			String uploadTime) {
		super();
		Userid = userid;
		LevelDeep = levelDeep;
		RecognisizeNum = recognisizeNum;
		UserLevel = userLevel;
		UploadTime = uploadTime;
	}
	private int p = h_q_qiao.getDownLevel_C;
	private String Userid = "0";
	private String LevelDeep = "0";
	private String RecognisizeNum = "0";
	private String UserLevel = "0";
	private String UploadTime = "0";
	@Override
	public String toString() {
		// Prints p and all five string fields in declaration order.
		return "getDownLevel_C [p=" + p + ", Userid=" + Userid
				+ ", LevelDeep=" + LevelDeep + ", RecognisizeNum="
				+ RecognisizeNum + ", UserLevel=" + UserLevel
				+ ", UploadTime=" + UploadTime + "]";
	}
	public String getUserid() {
		return Userid;
	}
	public void setUserid(String userid) {
		Userid = userid;
	}
	public String getLevelDeep() {
		return LevelDeep;
	}
	public void setLevelDeep(String levelDeep) {
		LevelDeep = levelDeep;
	}
	public String getRecognisizeNum() {
		return RecognisizeNum;
	}
	public void setRecognisizeNum(String recognisizeNum) {
		RecognisizeNum = recognisizeNum;
	}
	public String getUserLevel() {
		return UserLevel;
	}
	public void setUserLevel(String userLevel) {
		UserLevel = userLevel;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public int getP() {
		return p;
	}
}
