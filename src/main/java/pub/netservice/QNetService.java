/*
 * Runs each request on a four-thread pool: the main-thread handler copies what it needs from the
 * incoming Message, and send posts the request's JSON to ProtocolURL through the application's
 * shared client, parses the reply into the class named like the request with _S and returns it
 * with the reply's own p as what plus the request's arg1 and arg2. Two codes skip the network:
 * 100010 and queryUserData.
 */
package pub.netservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.JsonParser;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pri.z.build.ShareMomentPhotoThread;
import pri.z.sqlite.SQLResponse;
import pri.z.sqlite.SQLiteProtocol;
import protocol.infoclass.HaveToHave;
import pub.application.MeldeliaApplication;
import pub.infoclass.db.UserInfoSelectData;
import pub.util.MsgReplace;

/**
 * The screens' bridge to the server: a message whose obj holds a request *_C goes to the server as
 * its JSON, and the reply, turned into the matching *_S, comes back with what = its p to replyTo.
 */
public class QNetService extends Service {
	private static final String TAG = "QNetService";
	/** The server's protocol address; MeldeliaApplication points it at the server setting. */
	public static String ProtocolURL = "http://www.app-server.example/app/protocol.php";
	public static Messenger myMessenger;

	private final ExecutorService worker = Executors.newFixedThreadPool(4);

	@Override
	public void onCreate() {
		super.onCreate();
		myMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Hands the message's obj and replyTo to ShareMomentPhotoThread on a new thread,
				// outside the pool.
				if (msg.what == 100010) {
					new Thread(new ShareMomentPhotoThread(msg.obj, msg.replyTo)).start();
					return;
				}
				if (msg.what == SQLiteProtocol.queryUserData) {
					answerUser(msg.replyTo != null ? msg.replyTo : MeldeliaApplication.currentMessenger);
					return;
				}
				// Copies obj, replyTo, what, arg1 and arg2 before leaving handleMessage, since the
				// Looper recycles the Message once this method returns.
				final MsgReplace request = new MsgReplace(msg.obj, msg.replyTo, msg.what);
				final int arg1 = msg.arg1, arg2 = msg.arg2;
				worker.execute(new Runnable() {
					@Override
					public void run() {
						send(request, arg1, arg2);
					}
				});
			}
		});
	}

	@Override
	public IBinder onBind(Intent intent) {
		return myMessenger.getBinder();
	}

	/** The local request 3003: the logged-in user's row, mark 2 when nobody is logged in. */
	private void answerUser(Messenger to) {
		SQLResponse r = new SQLResponse();
		r.p = SQLiteProtocol.queryUserData;
		r.mark = MeldeliaApplication.LoginUser == null ? 2 : 1;
		// An empty array rather than null when nobody is logged in.
		r.result = r.mark == 2 ? new UserInfoSelectData[0] : new UserInfoSelectData[] { new UserInfoSelectData(MeldeliaApplication.LoginUser) };
		try {
			to.send(Message.obtain(null, r.p, r));
		} catch (RemoteException e) {
			Log.w(TAG, "request 3003 not answered", e);
		}
	}

	private void send(MsgReplace request, int arg1, int arg2) {
		// obj must be a List whose first element is the request; anything after it is ignored.
		Object req = ((List<?>) request.msgObj).get(0);
		if (req instanceof HaveToHave) {
			((HaveToHave) req).isHaveTOHaveEmpty();
		}
		try {
			HttpPost post = new HttpPost(ProtocolURL);
			post.setEntity(new StringEntity(GsonInstance.getG().toJson(req), ContentType.APPLICATION_JSON));
			String body = EntityUtils.toString(((MeldeliaApplication) getApplication()).getHttpClient().execute(post).getEntity(), "UTF-8");
			// The reply's own p, not the request's what, becomes the message code the screen sees.
			int p = JsonParser.parseString(body).getAsJsonObject().get("p").getAsInt();
			// For example a.b.login_C maps to a.b.login_S; a request class without that suffix
			// keeps its own name.
			Class<?> replyClass = Class.forName(req.getClass().getName().replaceAll("_C$", "_S"));
			Object reply = GsonInstance.getG().fromJson(body, replyClass);
			Messenger to = request.msgReplyTo != null ? request.msgReplyTo : MeldeliaApplication.currentMessenger;
			to.send(Message.obtain(null, p, arg1, arg2, reply));
		} catch (Exception e) {
			Log.w(TAG, "request " + request.msgWhat + " failed", e);
		}
	}
}
