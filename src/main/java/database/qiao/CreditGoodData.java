/*
 * Carries one goods record offered on credit: a long id and ten strings for name, description,
 * logo, source, five price levels and a time value. The single constructor stores all eleven
 * values by position without checks, and every field has a getter and a setter. The int p is
 * copied from h_db on creation and, unlike in GoodsInfoSelectData, can be replaced through setP.
 * Apart from time and the setter for p, the fields match GoodsInfoSelectData.
 */
package database.qiao;

/**
 * 授信商品接口返回类
 *******************/
public class CreditGoodData {
	
	/**
	 * Begins as the h_db.CreditGoodData constant, but setP can change it afterwards.
	 */
	private int p = h_db.CreditGoodData;
	
	/**
	 * All fields below are reassigned by the only constructor, so these 0 and "0" starting values
	 * do not outlast construction.
	 */
	private long goodsid = 0;				//商品id
	private String goodsname = "0";			//商品名称
	private String goodsdiscribe = "0";		//商品描述
	private String goodslogo = "0";			//商品logo
	private String goodssrc = "0";			//商品地址
	/**
	 * The five price levels are strings; nothing here parses them or checks their order against
	 * one another.
	 */
	private String goodsfacval = "0";		//货物市价
	private String goodstval = "0";			//代理市价
	private String goodsoneval = "0";		//初次代理价
	private String goodstwoval = "0";		//初次分利价
	private String goodstheval = "0";		//二次分利价
	/**
	 * time is the only field this class holds that GoodsInfoSelectData lacks; it is stored as
	 * given.
	 */
	private String time = "0";				//时间戳
	/**
	 * Arguments map to fields in declaration order, time last; all but goodsid are Strings, so a
	 * misplaced one is not caught by the compiler.
	 */
	public CreditGoodData(long goodsid, String goodsname, String goodsdiscribe, String goodslogo, String goodssrc,
			String goodsfacval, String goodstval, String goodsoneval, String goodstwoval, String goodstheval,
			String time) {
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
		this.time = time;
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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		// Prints p, then every field in declaration order, with time last.
		return "CreditGoodData [p=" + p + ", goodsid=" + goodsid + ", goodsname=" + goodsname + ", goodsdiscribe="
				+ goodsdiscribe + ", goodslogo=" + goodslogo + ", goodssrc=" + goodssrc + ", goodsfacval=" + goodsfacval
				+ ", goodstval=" + goodstval + ", goodsoneval=" + goodsoneval + ", goodstwoval=" + goodstwoval
				+ ", goodstheval=" + goodstheval + ", time=" + time + "]";
	}
	
	
}//class_end
