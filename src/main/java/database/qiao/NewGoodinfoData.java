package database.qiao;

/**
 * Holder for one goods row. Its only constructor takes the three values; Gson builds the rows
 * from the server's JSON without it.
 */
public class NewGoodinfoData {
	private int p = h_db.NewGoodinfoData;
	private long goodsid = 0;//商品id
	private String goodsname = "0";//商品名称
	private String QCredit = "0";
	public NewGoodinfoData(long goodsid, String goodsname, String qCredit) {
		super();
		this.goodsid = goodsid;
		this.goodsname = goodsname;
		// The field QCredit and the parameter qCredit differ only in case, so this reaches the
		// field. If the parameter were renamed to QCredit, the line would assign it to itself.
		QCredit = qCredit;
	}
	public int getP() {
		return p;
	}
	public void setP(int p) {
		this.p = p;
	}
	public long getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(long goodsid) {
		this.goodsid = goodsid;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public String getQCredit() {
		return QCredit;
	}
	public void setQCredit(String qCredit) {
		QCredit = qCredit;
	}
	@Override
	public String toString() {
		return "NewGoodinfoData [p=" + p + ", goodsid=" + goodsid
				+ ", goodsname=" + goodsname + ", QCredit=" + QCredit + "]";
	}
}
