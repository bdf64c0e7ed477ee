/*
 * Reply object that QNetService's Gson fills from the server's JSON; the asking screen reads Mark,
 * Content and GoodsList through the getters.
 */
package protocol.infoclass.qiao.later;

import protocol.infoclass.HaveToHave;
import protocol.infoclass.qiao.h_q_qiao_s;

/**
 * Reply to getGoodinfoNew_C, protocol number 923. Mark "1" is success; GoodsList is a JSON array of NewGoodinfoData, "0" when empty.
 */
public class getGoodinfoNew_S extends HaveToHave {
	private int p = h_q_qiao_s.getGoodinfoNew_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
	/**
	 * Keeps "0" when the reply omits the key: Gson creates the object with the implicit
	 * no-argument constructor, so these initializers run first.
	 */
	private String GoodsList = "0";

	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public String getContent() {
		return Content;
	}
	public String getGoodsList() {
		return GoodsList;
	}
	@Override
	public String toString() {
		return "getGoodinfoNew_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", GoodsList=" + GoodsList + "]";
	}
}
