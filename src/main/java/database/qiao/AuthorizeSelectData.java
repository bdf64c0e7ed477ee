/*
 * Holds one authorization record as a value object: two long ids and five strings, all set by the
 * single constructor and each readable and replaceable through its own getter and setter. The int
 * p is copied from a constant in h_db when an instance is made; it can be read but no method here
 * changes it.
 */
package database.qiao;

//授权查找输出类
public class AuthorizeSelectData {
	
	/**
	 * No setter exists and the constructor never assigns p, so an instance built with new keeps
	 * the value that h_db.AuthorizeSelectData held at that moment.
	 */
	private int p=h_db.AuthorizeSelectData;
	
	/**
	 * The only constructor assigns every field below, so these 0 and "0" starting values are
	 * always replaced on construction with new.
	 */
	private long authorizeid=0;//授权id
	private long userid=0;     //用户id
	private String authorize="0";//授权密钥
	private String authorizeinfo="0";//授权信息
	private String authorizelevel="0";//授权等级
	private String authorizetime="0";//授权期限
	private String authorizeres="0";//授权返回
	
	/**
	 * Each argument is stored as given, with no checks; a null string stays null and later comes
	 * back unchanged from its getter.
	 */
	public AuthorizeSelectData(long authorizeid, long userid, String authorize, String authorizeinfo,
			String authorizelevel, String authorizetime, String authorizeres) {
		this.authorizeid = authorizeid;
		this.userid = userid;
		this.authorize = authorize;
		this.authorizeinfo = authorizeinfo;
		this.authorizelevel = authorizelevel;
		this.authorizetime = authorizetime;
		this.authorizeres = authorizeres;
	}
	public long getAuthorizeid() {
		return authorizeid;
	}
	public void setAuthorizeid(long authorizeid) {
		this.authorizeid = authorizeid;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public String getAuthorize() {
		return authorize;
	}
	public void setAuthorize(String authorize) {
		this.authorize = authorize;
	}
	public String getAuthorizeinfo() {
		return authorizeinfo;
	}
	public void setAuthorizeinfo(String authorizeinfo) {
		this.authorizeinfo = authorizeinfo;
	}
	public String getAuthorizelevel() {
		return authorizelevel;
	}
	public void setAuthorizelevel(String authorizelevel) {
		this.authorizelevel = authorizelevel;
	}
	public String getAuthorizetime() {
		return authorizetime;
	}
	public void setAuthorizetime(String authorizetime) {
		this.authorizetime = authorizetime;
	}
	public String getAuthorizeres() {
		return authorizeres;
	}
	public void setAuthorizeres(String authorizeres) {
		this.authorizeres = authorizeres;
	}
	/**
	 * Returns the tag copied from h_db at construction, which no method here can alter.
	 */
	public int getP() {
		return p;
	}
	
}//class_end
