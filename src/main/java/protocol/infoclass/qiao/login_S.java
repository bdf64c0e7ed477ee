/*
 * Carries the server's reply to a credit-system login as plain string fields with getters and
 * setters. It is tagged with protocol number 5010 from h_q_qiao_s. Every string field starts at
 * "0", and the all-arguments constructor overwrites all five of them while p keeps its
 * initializer.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

public class  login_S extends HaveToHave {
	/**协议号*/
	private int p=h_q_qiao_s.login_S;
	/**用户ID*/
	private String Userid="0";
	/**上传的时间（时间戳）*/
	private String UploadTime="0";
	/**1为成功  0为不成功（失败）*/
	private String Mark="0";
	/**失败原因*/
	private String Content="0";
	/**用户的信息*/
	private String UserSelectDataToJSON="0";
	
	/**
	 * Mark stays at "0" here, so a reply that is never filled in reads as a failure.
	 */
	public login_S(){}
	/**
	 * Takes the fields in declaration order. Passing null stores null, which toString prints as
	 * "null" rather than "0".
	 */
	public login_S(String userid, String uploadTime, String mark,
			String content, String userSelectDataToJSON) {
		super();
		Userid = userid;
		UploadTime = uploadTime;
		Mark = mark;
		Content = content;
		UserSelectDataToJSON = userSelectDataToJSON;
	}
	
	public String getUserid() {
		return Userid;
	}
	public void setUserid(String userid) {
		Userid = userid;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public String getUserSelectDataToJSON() {
		return UserSelectDataToJSON;
	}
	public void setUserSelectDataToJSON(String userSelectDataToJSON) {
		UserSelectDataToJSON = userSelectDataToJSON;
	}
	/**
	 * p has no setter, so every login_S reports 5010.
	 */
	public int getP() {
		return p;
	}
	public String getMark() {
		return Mark;
	}
	public void setMark(String mark) {
		Mark = mark;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	@Override
	public String toString() {
		return "login_S [p=" + p + ", Userid=" + Userid + ", UploadTime="
				+ UploadTime + ", Mark=" + Mark + ", Content=" + Content
				+ ", UserSelectDataToJSON=" + UserSelectDataToJSON + "]";
	}
	
}
