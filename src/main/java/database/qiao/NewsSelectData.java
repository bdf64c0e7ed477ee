package database.qiao;

/**
 * Holder for one news row. String fields start as "0", and the constructor is the only one; Gson
 * builds the rows from the server's JSON without it, so a String missing there stays null.
 */
public class NewsSelectData {
	/**
	 * Tag 11, with no setter; an object that Gson builds holds the JSON's p, or 0.
	 */
	private int p = h_db.NewsSelectData;
	private long newsid = 0;
	private long userid = 0;//上传用户id
	private String pubnickname = "0";//上传用户昵称/名称
	/**
	 * Kept as a String, so any comparison of levels compares text.
	 */
	private String publevel = "0";//上传的审核等级
	private String pubnewsname = "0";//新闻事件名
	private String publogores = "0";//发布logo
	private String pubcontentsummary = "0";//新闻内容摘要
	private String publinkres = "0";//新闻来源链接
	private String uploadtime = "0";
	/**
	 * Stores the arguments as given, with no checks. A null argument replaces the "0" default.
	 */
	public NewsSelectData(long newsid, long userid, String pubnickname,
			String publevel, String pubnewsname, String publogores,
			String pubcontentsummary, String publinkres, String uploadtime) {
		super();
		this.newsid = newsid;
		this.userid = userid;
		this.pubnickname = pubnickname;
		this.publevel = publevel;
		this.pubnewsname = pubnewsname;
		this.publogores = publogores;
		this.pubcontentsummary = pubcontentsummary;
		this.publinkres = publinkres;
		this.uploadtime = uploadtime;
	}
	public long getNewsid() {
		return newsid;
	}
	public void setNewsid(long newsid) {
		this.newsid = newsid;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public String getPubnickname() {
		return pubnickname;
	}
	public void setPubnickname(String pubnickname) {
		this.pubnickname = pubnickname;
	}
	public String getPublevel() {
		return publevel;
	}
	public void setPublevel(String publevel) {
		this.publevel = publevel;
	}
	public String getPubnewsname() {
		return pubnewsname;
	}
	public void setPubnewsname(String pubnewsname) {
		this.pubnewsname = pubnewsname;
	}
	public String getPublogores() {
		return publogores;
	}
	public void setPublogores(String publogores) {
		this.publogores = publogores;
	}
	public String getPubcontentsummary() {
		return pubcontentsummary;
	}
	public void setPubcontentsummary(String pubcontentsummary) {
		this.pubcontentsummary = pubcontentsummary;
	}
	public String getPublinkres() {
		return publinkres;
	}
	public void setPublinkres(String publinkres) {
		this.publinkres = publinkres;
	}
	public int getP() {
		return p;
	}
	public String getUploadtime() {
		return uploadtime;
	}
	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}
	@Override
	public String toString() {
		return "NewsSelectData [p=" + p + ", newsid=" + newsid + ", userid="
				+ userid + ", pubnickname=" + pubnickname + ", publevel="
				+ publevel + ", pubnewsname=" + pubnewsname + ", publogores="
				+ publogores + ", pubcontentsummary=" + pubcontentsummary
				+ ", publinkres=" + publinkres + ", uploadtime=" + uploadtime
				+ "]";
	}
}
