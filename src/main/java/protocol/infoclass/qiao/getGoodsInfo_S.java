/*
 * Holds the goods-page reply as strings defaulting to "0". GoodsList is returned raw for the
 * caller to parse. The echoed UserID and UploadTime have no getters and appear only in toString.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Reply to getGoodsInfo_C, protocol number 5013. Mark "1" is success; GoodsList is a JSON array of GoodsInfoSelectData, "0" when empty.
 */
public class getGoodsInfo_S extends HaveToHave {
	private int p = h_q_qiao_s.getGoodsInfo_S;
	private String UserID = "0";
	private String UploadTime = "0";
	private String Mark = "0";
	private String Content = "0";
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
		return "getGoodsInfo_S [p=" + p + ", UserID=" + UserID + ", UploadTime=" + UploadTime + ", Mark=" + Mark + ", Content=" + Content + ", GoodsList=" + GoodsList + "]";
	}
}
