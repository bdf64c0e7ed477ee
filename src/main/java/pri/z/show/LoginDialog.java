/*
 * Builds a dialog that can't be cancelled; its OK button wraps account, password and a formatted
 * time in login_C and sends it to MeldeliaApplication.serviceMessenger with a reply Messenger.
 * Replies arrive on the main thread. A login_S marked "1" stores the user in MeldeliaApplication
 * and dismisses the dialog; any other mark shows the server's content and leaves the dialog open
 * for another try, so a successful login is the only way it closes.
 */
package pri.z.show;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cn.meldelia.R;

import java.util.ArrayList;

import database.qiao.UserSelectData;
import protocol.infoclass.qiao.h_q_qiao_s;
import protocol.infoclass.qiao.login_C;
import protocol.infoclass.qiao.login_S;
import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;

/** The login dialog: account and password go to the server as login_C (1010); login_S (5010) answers. */
public class LoginDialog {
	public static Dialog showLoginDialog(final Context context) {
		final MyDialog dialog = new MyDialog(context, R.style.z_myDialog);
		dialog.setContentView(R.layout.z_dialog_login);
		dialog.setCancelable(false);
		// One reply Messenger per dialog, so every attempt reports back to this handler.
		final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != h_q_qiao_s.login_S) {
					return;
				}
				login_S reply = (login_S) msg.obj;
				if ("1".equals(reply.getMark())) {
					UserSelectData user = GsonInstance.getG().fromJson(reply.getUserSelectDataToJSON(), UserSelectData.class);
					MeldeliaApplication.LoginUser = user;
					// Appending "" turns the id into a string, and a null name becomes "null".
					MeldeliaApplication.AccountNumber = user.getQuserid() + "";
					MeldeliaApplication.LoginName = user.getQusername() + "";
					dialog.dismiss();
				} else {
					Toast.makeText(context, "登录失败：" + reply.getContent(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.findViewById(R.id.z_loginOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = ((EditText) dialog.findViewById(R.id.z_loginAccount)).getText().toString().trim();
				String password = ((EditText) dialog.findViewById(R.id.z_loginPassword)).getText().toString();
				// The password is not trimmed, so spaces count.
				if (account.length() == 0 || password.length() == 0) {
					Toast.makeText(context, "请输入账号和密码", Toast.LENGTH_SHORT).show();
					return;
				}
				login_C li = new login_C(account, password, FormatTime.getFormatTime());
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(li);
				Message msg = Message.obtain();
				msg.what = li.getP();
				msg.obj = list;
				msg.replyTo = replyTo;
				// The upload time travels as two ints, its first 7 characters and the next 8,
				// because 15 digits overflow an int; a time that is shorter or not all digits
				// throws here.
				msg.arg1 = Integer.parseInt(li.getUploadTime().substring(0, 7));
				msg.arg2 = Integer.parseInt(li.getUploadTime().substring(7, 15));
				try {
					// RemoteException means the service's Messenger can no longer be reached.
					MeldeliaApplication.serviceMessenger.send(msg);
				} catch (RemoteException e) {
					Toast.makeText(context, "网络服务未启动", Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.show();
		return dialog;
	}
}
