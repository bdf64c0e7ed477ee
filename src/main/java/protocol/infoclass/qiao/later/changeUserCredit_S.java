/*
 * Holds the reply to a credit change. It carries only Mark and Content, both "0" until filled. p
 * is taken from h_q_qiao_s in the parent package. UserID and UploadTime have no getters and appear
 * only in toString.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao_s;

/**
 * Reply to changeUserCredit_C, protocol number 916. Mark "1" is success, else Content says why.
 */
public class changeUserCredit_S extends HaveToHave {
	private int p = h_q_qiao_s.changeUserCredit_S;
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
		return "changeUserCredit_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + "]";
	}
}
