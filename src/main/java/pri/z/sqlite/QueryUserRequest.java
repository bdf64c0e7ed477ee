/*
 * Sends a bare Message whose what is SQLiteProtocol.queryUserData through the application's shared
 * serviceMessenger. No replyTo or payload is set here. A RemoteException is only printed, so the
 * caller gets no sign that the request failed.
 */
package pri.z.sqlite;

import android.os.Message;
import android.os.RemoteException;

import pub.application.MeldeliaApplication;

/** Asks the service for the logged-in user's row; the SQLResponse (3003) comes to the screen in front. */
public class QueryUserRequest {
	public static void queryUser() {
		Message msg = Message.obtain();
		msg.what = SQLiteProtocol.queryUserData;
		try {
			MeldeliaApplication.serviceMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
