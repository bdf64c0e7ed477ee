/*
 * Plain holder bundling a moment's text, the paths of its pictures (lists), its author and the
 * Context the upload uses. Every field is null until set, and each setter stores the reference it
 * is given.
 */
package pri.z.build;

import android.content.Context;

import java.util.ArrayList;

import pub.infoclass.db.UserInfoSelectData;

/** A moment handed to the service (what 100010): its text, the pictures to upload and its author. */
public class MomentUpload {
	private Context mContext;
	private String moment;
	private ArrayList<String> lists;
	private UserInfoSelectData user;

	public Context getmContext() {
		return mContext;
	}
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
	public String getMoment() {
		return moment;
	}
	public void setMoment(String moment) {
		this.moment = moment;
	}
	public ArrayList<String> getLists() {
		return lists;
	}
	public void setLists(ArrayList<String> lists) {
		this.lists = lists;
	}
	public UserInfoSelectData getUser() {
		return user;
	}
	public void setUser(UserInfoSelectData user) {
		this.user = user;
	}
}
