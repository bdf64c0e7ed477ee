/*
 * Holds the video reply as "0"-defaulted strings. VedioList stays a raw string, and "0" means it
 * was never filled. The echoed UserID and UploadTime have no getters.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to getVedio_C, protocol number 5001 (h_q_qiao_s.getVedio). Mark "1" is success; VedioList is a JSON array of VedioSelectData.
 */
public class getVedio_S extends HaveToHave {
	private int p = h_q_qiao_s.getVedio;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String VedioList = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	public String getVedioList() {
		return VedioList;
	}
	@Override
	public String toString() {
		return "getVedio_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", VedioList=" + VedioList + "]";
	}
}
