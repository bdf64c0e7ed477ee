/*
 * Holds the invitation-code reply. InviteNumList defaults to "[]" rather than the "0" that the
 * other replies use, so an unfilled reply still parses as an empty JSON array instead of failing.
 * UserID and UploadTime show only in toString.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to getInviteNum_C, protocol number 5004. Mark "1" is success; InviteNumList is a JSON array
 * of InviteSelectData ("[]" when there is none).
 */
public class getInviteNum_S extends HaveToHave {
	private int p = h_q_qiao_s.getInviteNum;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String InviteNumList = "[]";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	public String getInviteNumList() {
		return InviteNumList;
	}
	@Override
	public String toString() {
		return "getInviteNum_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", InviteNumList=" + InviteNumList + "]";
	}
}
