/*
 * Holds the hot-news reply as "0"-defaulted strings. It carries PageIndex next to HotNewsList, so
 * the page a list belongs to can be read from the reply itself. UserID and UploadTime show only in
 * toString.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to getHotNews_C, protocol number 5101. Mark "1" is success; HotNewsList is a JSON array of HotNews, "0" when empty.
 */
public class getHotNews_S extends HaveToHave {
	private int p = h_q_qiao_s.getHotNews_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	private String HotNewsList = "0";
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
	public String getHotNewsList() {
		return HotNewsList;
	}
	public String getPageIndex() {
		return PageIndex;
	}
	@Override
	public String toString() {
		return "getHotNews_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", HotNewsList=" + HotNewsList + ", PageIndex=" + PageIndex + "]";
	}
}
