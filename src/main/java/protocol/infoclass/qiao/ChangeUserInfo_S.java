/*
 * Holds a reply as plain strings that all start as "0" until they are filled. getP gives the
 * protocol number. UserID and UploadTime have no getters and show only in toString, which lists
 * every field in declaration order.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to ChangeUserInfo_C, protocol number 5017 (h_q_qiao_s.ChangeUserInfo_S). Mark "1" is success; Content carries the reason otherwise.
 */
public class ChangeUserInfo_S extends HaveToHave {
	private int p = h_q_qiao_s.ChangeUserInfo_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	@Override
	public String toString() {
		return "ChangeUserInfo_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + "]";
	}
}
