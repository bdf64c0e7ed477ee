/*
 * Holds the single-user reply as "0"-defaulted strings. UserSelectDataList defaults to "0", not
 * "[]", so a caller should check getMark before treating the string as JSON. p comes from
 * h_q_qiao_s.getUserInfo_S.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to getQUserInfo_C, protocol number 5014 (h_q_qiao_s.getUserInfo_S). Mark "1" is success;
 * UserSelectDataList is a JSON array of UserSelectData.
 */
public class getQUserInfo_S extends HaveToHave {
	private int p = h_q_qiao_s.getUserInfo_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String UserSelectDataList = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	public String getUserSelectDataList() {
		return UserSelectDataList;
	}
	@Override
	public String toString() {
		return "getQUserInfo_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark
				+ ", Content=" + Content + ", UserSelectDataList=" + UserSelectDataList + "]";
	}
}
