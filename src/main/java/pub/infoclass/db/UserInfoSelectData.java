/*
 * Copies four values from a UserSelectData once, in the constructor, into strings that the getters
 * return unchanged.
 */
package pub.infoclass.db;

import database.qiao.UserSelectData;
import pub.util.FormatTime;

/** The local row of the logged-in user that a shared moment carries: phone, sex, birthday and name. */
public class UserInfoSelectData {
	private String userPhone = "0";
	private String userSex = "0";
	/** The year of birth (yyyy): the user's record holds only the age. */
	private String birthday = "0";
	private String userName = "0";

	public UserInfoSelectData(UserSelectData user) {
		userPhone = user.getQphone() + "";
		userSex = user.getQsex();
		// Current year from the first four characters of FormatTime's stamp minus Qage: a Qage of
		// 25 gives that year minus 25; a non-numeric Qage throws NumberFormatException from the
		// constructor.
		birthday = (Integer.parseInt(FormatTime.getFormatTime().substring(0, 4)) - Integer.parseInt(user.getQage())) + "";
		userName = user.getQusername();
	}

	public String getUserPhone() {
		return userPhone;
	}
	public String getUserSex() {
		return userSex;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getUserName() {
		return userName;
	}
}
