/*
 * Shared base for the screens: a back handler for the title bar, and the one path by which
 * requests reach the service's Messenger.
 */
package com.easemob.chatuidemo.activity;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;

import pub.application.MeldeliaApplication;

/** The screens' base: the title bar's back button (android:onClick="back") closes the screen. */
public class BaseActivity extends FragmentActivity {
	public void back(View view) {
		finish();
	}

	/** Sends a request to the service as every screen does: obj a list holding it, the upload time split into arg1 and arg2. */
	protected void sendToService(Object request, int what, String uploadTime, Messenger replyTo) {
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(request);
		// uploadTime needs at least 15 digits: the first 7 become arg1 and the next 8 become arg2,
		// each fitting in an int. For example, "123456789012345" gives 1234567 and 89012345. A
		// shorter or non-numeric string throws.
		Message msg = Message.obtain(null, what, Integer.parseInt(uploadTime.substring(0, 7)), Integer.parseInt(uploadTime.substring(7, 15)), list);
		msg.replyTo = replyTo;
		try {
			MeldeliaApplication.serviceMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
