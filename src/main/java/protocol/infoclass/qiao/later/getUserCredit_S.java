/*
 * Reply object filled by Gson from the server's JSON after a getUserCredit_C request; fields
 * missing from the reply keep their "0" initializers because Gson uses the implicit no-argument
 * constructor.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao_s;

/**
 * Reply to getUserCredit_C, protocol number 917. Mark "1" is success; UserCreditList is a JSON array of UserCreditData, "0" when empty.
 */
public class getUserCredit_S extends HaveToHave {
	private int p = h_q_qiao_s.getUserCredit_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	/**
	 * Kept as JSON text; a reader must test for "0" before parsing it as an array.
	 */
	private String UserCreditList = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	public String getUserCreditList() {
		return UserCreditList;
	}
	@Override
	public String toString() {
		return "getUserCredit_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", UserCreditList=" + UserCreditList + "]";
	}
}
