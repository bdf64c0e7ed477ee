/*
 * Filled by Gson from the server's version-check reply; only p, Mark and URL have getters, and any
 * key the reply omits keeps its "0" initializer.
 */
package pub.infoclass.myserver.protocol;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao_s;

/**
 * Reply to CheckVersionAndOtherInfo_C, protocol number 901: Mark "1" when a newer version exists, URL its download address.
 */
public class CheckVersionAndOtherInfo_S extends HaveToHave {
	private int p = h_q_qiao_s.CheckVersionAndOtherInfo_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	/**
	 * Holds "0" whenever the reply omits it.
	 */
	private String URL = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getURL() {
		return URL;
	}
	@Override
	public String toString() {
		return "CheckVersionAndOtherInfo_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", URL=" + URL + "]";
	}
}
