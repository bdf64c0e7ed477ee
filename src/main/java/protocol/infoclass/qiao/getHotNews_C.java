/*
 * Builds a hot-news request through setters. Unlike the other page requests, it has no PageSize
 * field: only PageIndex and PubLevel choose what comes back. Every field starts as "0" until set,
 * and UploadTime is the only value a caller can read back.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Asks for the hot news (the carousel) published for a level, protocol number 1101; the reply is getHotNews_S (5101).
 */
public class getHotNews_C extends HaveToHave {
	private int p = h_q_qiao.getHotNews_C;
	private String UserID = "0";
	private String UploadTime = "0";
	private String PageIndex = "0";
	private String PubLevel = "0";

	public int getP() {
		return p;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}
	public void setPubLevel(String pubLevel) {
		PubLevel = pubLevel;
	}
	@Override
	public String toString() {
		return "getHotNews_C [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", PageIndex=" + PageIndex + ", PubLevel=" + PubLevel + "]";
	}
}
