/*
 * Holds one hot-news record as plain mutable state: a long hotid, nine String fields and an int p,
 * each with a getter and setter, plus a toString that prints them all. Build it empty, where hotid
 * reads 0 and every String reads "0", or pass all ten values to the full constructor, which stores
 * them as given, nulls included.
 */
package database.qiao;

public class HotNews {
	/**
	 * Neither constructor sets p, so both start it at h_db.HotNews; setP is the one way to change
	 * it afterward.
	 */
	private int p = h_db.HotNews;
	private long hotid = 0;
	private String type = "0";
	private String imageurl = "0";
	private String linkurl = "0";
	private String ishot = "0";
	private String ismust = "0";
	private String publevel = "0";
	private String author = "0";
	private String uploadtime = "0";
	private String time = "0";
	/**
	 * Leaves every field at its initializer, so an empty object prints hotid=0 and "0" for each
	 * String rather than null.
	 */
	public HotNews() {
		super();
	}
	/**
	 * Parameter order matches field order with p skipped; arguments are stored without checks, so
	 * a null String here comes back null from its getter and prints as "null" in toString.
	 */
	public HotNews(long hotid, String type, String imageurl, String linkurl,
			String ishot, String ismust, String publevel, String author, String uploadtime,String time) {
		super();
		this.hotid = hotid;
		this.type = type;
		this.imageurl = imageurl;
		this.linkurl = linkurl;
		this.ishot = ishot;
		this.ismust = ismust;
		this.publevel = publevel;
		this.author = author;
		this.uploadtime = uploadtime;
		this.time = time;
	}
	public String getUploadtime() {
		return uploadtime;
	}
	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}
	public int getP() {
		return this.p;
	}
	public void setP(int p) {
		this.p = p;
	}
	public long getHotid() {
		return hotid;
	}
	public void setHotid(long hotid) {
		this.hotid = hotid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public String getIshot() {
		return ishot;
	}
	public void setIshot(String ishot) {
		this.ishot = ishot;
	}
	public String getIsmust() {
		return ismust;
	}
	public void setIsmust(String ismust) {
		this.ismust = ismust;
	}
	public String getPublevel() {
		return publevel;
	}
	public void setPublevel(String publevel) {
		this.publevel = publevel;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		// Lists p first, then the fields in declaration order; ishot and ismust are Strings, so
		// they print exactly as stored with no boolean conversion.
		return "HotNews [p=" + p + ", hotid=" + hotid + ", type=" + type
				+ ", imageurl=" + imageurl + ", linkurl=" + linkurl
				+ ", ishot=" + ishot + ", ismust=" + ismust + ", publevel="
				+ publevel + ", author=" + author + ", uploadtime="
				+ uploadtime + ", time=" + time + "]";
	}

	
	
}
