/*
 * Holds one news-page reply. Every field starts as "0", so when the reply does not fill PageIndex
 * it cannot be told apart from page "0". Getters cover everything except UserID and UploadTime,
 * which show only in toString.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to getNews_C, protocol number 5016. Mark "1" is success; NewsList is a JSON array of NewsSelectData, "0" when empty; PageIndex is the page asked for.
 */
public class getNews_S extends HaveToHave {
	private int p = h_q_qiao_s.getNews_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String NewsList = "0";
	private String PageIndex = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	public String getNewsList() {
		return NewsList;
	}
	public String getPageIndex() {
		return PageIndex;
	}
	@Override
	public String toString() {
		return "getNews_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", NewsList=" + NewsList + ", PageIndex=" + PageIndex + "]";
	}
}
