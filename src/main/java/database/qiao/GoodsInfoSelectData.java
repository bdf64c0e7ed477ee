/*
 * Holds one goods record for output: a long id and nine strings for name, description, logo,
 * source and five price levels, all set by the single constructor. Every field has a getter and a
 * setter except p, which is copied from h_db on creation and can only be read. The fields match
 * CreditGoodData minus time, and toString prints p and each field for logging.
 */
package database.qiao;

//商品信息类，用于输出
public class GoodsInfoSelectData {
	
	/**
	 * p is fixed at 6. There is no setter and the constructor leaves it alone; an object that Gson
	 * builds holds the JSON's p, or 0.
	 */
	private int p = h_db.GoodsInfoSelectData;
	
	/**
	 * The only constructor sets every field below, so these 0 and "0" defaults are always
	 * overwritten on construction with new.
	 */
	private long goodsid = 0;				//商品id
	private String goodsname = "0";			//商品名称
	private String goodsdiscribe = "0";		//商品描述
	private String goodslogo = "0";			//商品logo
	private String goodssrc = "0";			//商品地址
	/**
	 * Prices are kept as strings, so comparing them needs parsing: as text, "9" sorts after "10",
	 * while as numbers 9 is less than 10.
	 */
	private String goodsfacval = "0";		//货物市价
	private String goodstval = "0";			//代理市价
	private String goodsoneval = "0";		//初次代理价
	private String goodstwoval = "0";		//初次分利价
	private String goodstheval = "0";		//二次分利价
	/**
	 * Ten positional arguments map to fields in declaration order; nine are Strings, so a swapped
	 * pair is not caught by the compiler.
	 */
	public GoodsInfoSelectData(long goodsid, String goodsname, String goodsdiscribe, String goodslogo, String goodssrc,
			String goodsfacval, String goodstval, String goodsoneval, String goodstwoval, String goodstheval) {
		// Only runs Object's constructor, as the compiler would do anyway.
		super();
		this.goodsid = goodsid;
		this.goodsname = goodsname;
		this.goodsdiscribe = goodsdiscribe;
		this.goodslogo = goodslogo;
		this.goodssrc = goodssrc;
		this.goodsfacval = goodsfacval;
		this.goodstval = goodstval;
		this.goodsoneval = goodsoneval;
		this.goodstwoval = goodstwoval;
		this.goodstheval = goodstheval;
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
	public String getGoodsdiscribe() {
		return goodsdiscribe;
	}
	public void setGoodsdiscribe(String goodsdiscribe) {
		this.goodsdiscribe = goodsdiscribe;
	}
	public String getGoodslogo() {
		return goodslogo;
	}
	public void setGoodslogo(String goodslogo) {
		this.goodslogo = goodslogo;
	}
	public String getGoodssrc() {
		return goodssrc;
	}
	public void setGoodssrc(String goodssrc) {
		this.goodssrc = goodssrc;
	}
	public String getGoodsfacval() {
		return goodsfacval;
	}
	public void setGoodsfacval(String goodsfacval) {
		this.goodsfacval = goodsfacval;
	}
	public String getGoodstval() {
		return goodstval;
	}
	public void setGoodstval(String goodstval) {
		this.goodstval = goodstval;
	}
	public String getGoodsoneval() {
		return goodsoneval;
	}
	public void setGoodsoneval(String goodsoneval) {
		this.goodsoneval = goodsoneval;
	}
	public String getGoodstwoval() {
		return goodstwoval;
	}
	public void setGoodstwoval(String goodstwoval) {
		this.goodstwoval = goodstwoval;
	}
	public String getGoodstheval() {
		return goodstheval;
	}
	public void setGoodstheval(String goodstheval) {
		this.goodstheval = goodstheval;
	}
	/**
	 * Returns the tag copied from h_db at creation; the class offers no way to change it.
	 */
	public int getP() {
		return p;
	}
	@Override
	public String toString() {
		// Prints p first, then each field in declaration order, ending with goodstheval.
		return "GoodsInfoSelectData [p=" + p + ", goodsid=" + goodsid + ", goodsname=" + goodsname + ", goodsdiscribe="
				+ goodsdiscribe + ", goodslogo=" + goodslogo + ", goodssrc=" + goodssrc + ", goodsfacval=" + goodsfacval
				+ ", goodstval=" + goodstval + ", goodsoneval=" + goodsoneval + ", goodstwoval=" + goodstwoval
				+ ", goodstheval=" + goodstheval + "]";
	}
	
}
