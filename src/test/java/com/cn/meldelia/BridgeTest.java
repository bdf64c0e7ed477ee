/*
 * Drives QNetService through its bound Messenger with a user-info request and checks where and how
 * the reply arrives: to replyTo when set, else to currentMessenger, with the reply's code and the
 * request's arg1 and arg2.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import harness.AppTest;
import harness.Device;
import protocol.infoclass.qiao.getQUserInfo_C;
import protocol.infoclass.qiao.getQUserInfo_S;
import pub.application.MeldeliaApplication;

public class BridgeTest extends AppTest {
	private final List<Message> received = new ArrayList<Message>();
	private final Messenger me = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Copies the message, since the original is recycled once handleMessage returns.
			received.add(Message.obtain(msg));
		}
	});

	private void ask(String userId, Messenger replyTo) throws RemoteException {
		getQUserInfo_C req = new getQUserInfo_C();
		req.setUploadTime("20141201123456789");
		req.setUserID("10001");
		req.setThisUserID(userId);
		ArrayList<Object> obj = new ArrayList<Object>();
		obj.add(req);
		// what is the request's p; the two args are marker values the reply must carry back.
		Message msg = Message.obtain(null, req.getP(), 2014120, 12345678, obj);
		msg.replyTo = replyTo;
		MeldeliaApplication.serviceMessenger.send(msg);
		Device.waitFor(() -> !received.isEmpty());
	}

	@Test
	public void replyReachesReplyToByItsCode() throws RemoteException {
		ask("10002", me);
		Message reply = received.get(0);
		// 5014 comes from the reply JSON's p, not from the request's code.
		assertEquals(5014, reply.what);
		assertEquals(2014120, reply.arg1);
		assertEquals(12345678, reply.arg2);
		getQUserInfo_S s = (getQUserInfo_S) reply.obj;
		assertEquals("1", s.getMark());
		assertTrue(s.getUserSelectDataList().contains("\"quserid\":10002"));
	}

	@Test
	public void withoutReplyToTheCurrentScreenGetsTheRefusal() throws RemoteException {
		MeldeliaApplication.currentMessenger = me;
		// An unknown user with no replyTo: the reply goes to currentMessenger, set just before.
		ask("99999", null);
		getQUserInfo_S s = (getQUserInfo_S) received.get(0).obj;
		assertEquals("0", s.getMark());
		assertEquals("用户不存在", s.getContent());
	}
}
