/*
 * Carries a user id, time, NickNumber and NickList as strings, with p fixed from
 * h_q_qiao.getNickName_C. Fields default to "0" except NickNumber, which starts at "20".
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

public class getNickName_C extends HaveToHave {
	
	public getNickName_C() {	}

	/**
	 * As in getDownLevel_C, the fields come after the constructors, yet their initializers still
	 * run before this body. NickNumber's "20" is overwritten by whatever is passed, null included.
	 */
	public getNickName_C(String userID, String uploadTime, String nickNumber,
			String nickList) {
		super();
		UserID = userID;
		UploadTime = uploadTime;
		NickNumber = nickNumber;
		NickList = nickList;
	}

	private int p = h_q_qiao.getNickName_C;
	private String UserID = "0";
	private String UploadTime = "0";
	/**
	 * Only the no-argument constructor keeps "20". The value is text, so a reader must parse it
	 * before using it as a count.
	 */
	private String NickNumber = "20";  //获取的昵称最大数
	private String NickList = "0";  //联系人昵称列表

	@Override
	public String toString() {
		return "getNickName_C [p=" + p + ", UserID=" + UserID
				+ ", UploadTime=" + UploadTime + ", NickNumber=" + NickNumber
				+ ", NickList=" + NickList + "]";
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUploadTime() {
		return UploadTime;
	}

	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}

	public String getNickNumber() {
		return NickNumber;
	}

	public void setNickNumber(String nickNumber) {
		NickNumber = nickNumber;
	}

	public String getNickList() {
		return NickList;
	}

	public void setNickList(String nickList) {
		NickList = nickList;
	}

	public int getP() {
		return p;
	}
}
