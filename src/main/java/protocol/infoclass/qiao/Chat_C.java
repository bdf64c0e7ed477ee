/*
 * Carries one chat message as eight string fields plus a fixed int code p, with a getter and
 * setter for each string. toString lists every field so that HaveToHave can detect blank values;
 * each string defaults to "0", so only fields explicitly set to "" are flagged.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

public class Chat_C extends HaveToHave {
	/**
	 * Set from h_q_qiao.Chat_C and exposed only through getP, so it cannot change after
	 * construction.
	 */
	private int p = h_q_qiao.Chat_C;
	private String Chatid = "0";
	private String Userid = "0";
	private String Toid = "0";
	private String Chatcontent = "0";
	private String UploadTime = "0";
	private String Chattype = "0";
	private String Resourceindex = "0";
	private String ChatMark = "0";

	public Chat_C() {
		super();
	}

	/**
	 * Arguments are stored in field order, chatid first and chatMark last.
	 */
	public Chat_C(String chatid, String userid, String toid, String chatcontent, String uploadTime, String chattype,
			String resourceindex, String chatMark) {
		super();
		Chatid = chatid;
		Userid = userid;
		Toid = toid;
		Chatcontent = chatcontent;
		UploadTime = uploadTime;
		Chattype = chattype;
		Resourceindex = resourceindex;
		ChatMark = chatMark;
	}
	
	public String getChatid() {
		return Chatid;
	}

	public void setChatid(String chatid) {
		Chatid = chatid;
	}

	public String getUserid() {
		return Userid;
	}

	public void setUserid(String userid) {
		Userid = userid;
	}

	public String getToid() {
		return Toid;
	}

	public void setToid(String toid) {
		Toid = toid;
	}

	public String getChatcontent() {
		return Chatcontent;
	}

	public void setChatcontent(String chatcontent) {
		Chatcontent = chatcontent;
	}

	public String getUploadTime() {
		return UploadTime;
	}

	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}

	public String getChattype() {
		return Chattype;
	}

	public void setChattype(String chattype) {
		Chattype = chattype;
	}

	public String getResourceindex() {
		return Resourceindex;
	}

	public void setResourceindex(String resourceindex) {
		Resourceindex = resourceindex;
	}

	public String getChatMark() {
		return ChatMark;
	}

	public void setChatMark(String chatMark) {
		ChatMark = chatMark;
	}

	public int getP() {
		return p;
	}

	@Override
	public String toString() {
		// ChatMark comes last and is followed by "]", so setting it to "" gives "ChatMark=]",
		// which isHaveTOHaveEmpty does not match. Setting Chatid to "" gives "Chatid=, Userid",
		// which it does match.
		return "Chat_C [p=" + p + ", Chatid=" + Chatid + ", Userid=" + Userid + ", Toid=" + Toid
				+ ", Chatcontent=" + Chatcontent + ", UploadTime=" + UploadTime + ", Chattype=" + Chattype
				+ ", Resourceindex=" + Resourceindex + ", ChatMark=" + ChatMark + "]";
	}

}
