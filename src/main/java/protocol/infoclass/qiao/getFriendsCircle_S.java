/*
 * Holds one friend-circle page reply as strings defaulting to "0". FriendsCircleList stays an
 * unparsed string. UserID and UploadTime have no getters and show only in toString, so getMark,
 * getContent and the list are all a caller can read.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to getFriendsCircle_C, protocol number 5018. Mark "1" is success; FriendsCircleList is a
 * JSON array of FriendsCircleSelectData, "0" when empty.
 */
public class getFriendsCircle_S extends HaveToHave {
	private int p = h_q_qiao_s.getFriendsCircle_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String FriendsCircleList = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	public String getFriendsCircleList() {
		return FriendsCircleList;
	}
	@Override
	public String toString() {
		return "getFriendsCircle_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", FriendsCircleList=" + FriendsCircleList + "]";
	}
}
