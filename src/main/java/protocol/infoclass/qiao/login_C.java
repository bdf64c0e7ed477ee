/*
 * Holds the three login fields and p for Gson to serialize; only the three-argument constructor
 * fills the fields, and only p and UploadTime have getters.
 */
package protocol.infoclass.qiao;

import protocol.infoclass.HaveToHave;

/**
 * Login request, protocol number 1010; the reply is login_S (5010).
 */
public class login_C extends HaveToHave {
	/**协议号*/
	private int p = h_q_qiao.login_C;
	/**用户ID*/
	private String Userid = "0";
	/**密码*/
	private String Password = "0";
	/**上传的时间（时间戳）*/
	private String UploadTime = "0";

	/**
	 * Leaves every field at the "0" placeholder.
	 */
	public login_C() {}

	public login_C(String userid, String password, String uploadTime) {
		Userid = userid;
		Password = password;
		UploadTime = uploadTime;
	}

	public int getP() {
		return p;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	@Override
	public String toString() {
		return "login_C [p=" + p + ", Userid=" + Userid + ", Password=" + Password + ", UploadTime=" + UploadTime + "]";
	}
}
