/*
 * Shows the logged-in user's profile from MeldeliaApplication.LoginUser: id, level and phone are
 * read-only and eight fields are editable. Save builds a ChangeUserInfo_C from all eight fields,
 * keeps it in sent and sends it through sendToService. myHandler waits for ChangeUserInfo_S. Only
 * when that reply is marked "1" does it copy the sent values into LoginUser and refresh LoginName,
 * so the shared user object changes only after the server accepts.
 */
package cn.velrelix.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;

import database.qiao.UserSelectData;


import protocol.infoclass.qiao.ChangeUserInfo_C;
import protocol.infoclass.qiao.ChangeUserInfo_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.util.FormatTime;

/**
 * 我的资料：显示登录用户的信息，保存修改
 */
public class InfoActivity extends BaseActivity {
	public Messenger myMessenger = null;

	Context mContext;
	EditText etUsername, etRealname, etSex, etAge, etTel, etEmail, etWeixin, etQq;
	/** The change last sent; LoginUser takes its values once the server accepts it. */
	ChangeUserInfo_C sent;

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.ChangeUserInfo_S://修改个人信息
				ChangeUserInfo_S cus = (ChangeUserInfo_S) msg.obj;
				// The values come from sent, not from the fields, because the text may have been
				// edited again while the request was out.
				if (cus.getMark().equals("1")) {
					UserSelectData user = MeldeliaApplication.LoginUser;
					user.setQusername(sent.getQusername());
					user.setQrealname(sent.getQrealname());
					user.setQsex(sent.getQsex());
					user.setQage(sent.getQage());
					user.setQtel(sent.getQtel());
					user.setQemail(sent.getQemail());
					user.setQweixin(sent.getQweixin());
					user.setQqq(sent.getQqq());
					// LoginName is kept as a copy of the username. Appending "" turns a null
					// username into the text "null" rather than a null reference.
					MeldeliaApplication.LoginName = user.getQusername() + "";
					Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "保存失败：" + cus.getContent(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mContext = this;
		setContentView(R.layout.z_info_activity);
		myMessenger = new Messenger(myHandler);

		// LoginUser must be set before this screen opens. Every field is filled from it once,
		// here, and never refreshed later.
		UserSelectData user = MeldeliaApplication.LoginUser;
		((TextView) findViewById(R.id.z_infoUserid)).setText(user.getQuserid() + "");
		((TextView) findViewById(R.id.z_infoLevel)).setText(user.getQlevel());
		((TextView) findViewById(R.id.z_infoPhone)).setText(user.getQphone() + "");
		etUsername = (EditText) findViewById(R.id.z_infoUsername);
		etUsername.setText(user.getQusername());
		etRealname = (EditText) findViewById(R.id.z_infoRealname);
		etRealname.setText(user.getQrealname());
		etSex = (EditText) findViewById(R.id.z_infoSex);
		etSex.setText(user.getQsex());
		etAge = (EditText) findViewById(R.id.z_infoAge);
		etAge.setText(user.getQage());
		etTel = (EditText) findViewById(R.id.z_infoTel);
		etTel.setText(user.getQtel());
		etEmail = (EditText) findViewById(R.id.z_infoEmail);
		etEmail.setText(user.getQemail());
		etWeixin = (EditText) findViewById(R.id.z_infoWeixin);
		etWeixin.setText(user.getQweixin());
		etQq = (EditText) findViewById(R.id.z_infoQq);
		etQq.setText(user.getQqq());

		Button save = (Button) findViewById(R.id.z_infoSave);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeUserInfoMsg();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Whenever the screen comes to the front, it becomes the application's current messenger
		// and handler.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}

	/**
	 * All eight fields are sent on every save, changed or not. A later save replaces sent, and any
	 * reply then applies the latest save's values.
	 */
	public void sendChangeUserInfoMsg() {
		ChangeUserInfo_C li = new ChangeUserInfo_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserID(MeldeliaApplication.AccountNumber);
		li.setQusername(etUsername.getText().toString());
		li.setQrealname(etRealname.getText().toString());
		li.setQsex(etSex.getText().toString());
		li.setQage(etAge.getText().toString());
		li.setQtel(etTel.getText().toString());
		li.setQemail(etEmail.getText().toString());
		li.setQweixin(etWeixin.getText().toString());
		li.setQqq(etQq.getText().toString());
		sent = li;
		sendToService(li, li.getP(), li.getUploadTime(), myMessenger);
	}
}
