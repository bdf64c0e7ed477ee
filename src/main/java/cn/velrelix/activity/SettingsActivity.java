/*
 * Checks for a newer app build. A tap on the update row sends the installed version code to the
 * service, and myHandler reads the CheckVersionAndOtherInfo_S reply. A reply marked "1" opens
 * VersionUpdate's download dialog for the reply's URL, targeting the app download folder. Any
 * other mark only tells the user the version is current.
 */
package cn.velrelix.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivityHX;

import java.io.File;

import pri.z.utils.VersionUpdate;

import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.infoclass.myserver.protocol.CheckVersionAndOtherInfo_C;
import pub.infoclass.myserver.protocol.CheckVersionAndOtherInfo_S;

/**
 * 设置：检查更新
 */
public class SettingsActivity extends BaseActivity {
	public Messenger myMessenger = null;
	Context mContext;

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.CheckVersionAndOtherInfo_S://软件更新
				CheckVersionAndOtherInfo_S checkVersion = (CheckVersionAndOtherInfo_S) msg.obj;
				if (checkVersion.getMark().equals("1")) {
					// The download folder and any missing parents are created on demand before the
					// dialog gets its path.
					File fileAppDownload = new File(MainActivityHX.UserFolderAppDownload);
					if (!fileAppDownload.exists()) {
						fileAppDownload.mkdirs();//创建APP下载路径的文件夹
					}
					new VersionUpdate().showDownLoadDialog(SettingsActivity.this, checkVersion.getURL(), "" + fileAppDownload);
				} else {
					Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mContext = this;
		setContentView(R.layout.z_settings_activity);
		myMessenger = new Messenger(myHandler);
		RelativeLayout checkUpdate = (RelativeLayout) findViewById(R.id.z_settingCheckUpdate);
		checkUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendVersionUpdateMsg();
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

	public void sendVersionUpdateMsg() {
		CheckVersionAndOtherInfo_C li = new CheckVersionAndOtherInfo_C();
		// This request takes its upload time from its own setter rather than FormatTime.
		// sendToService reads it back through getUploadTime.
		li.setStandardUploadTime();
		li.setUserID(MeldeliaApplication.AccountNumber);
		// If the package lookup fails, the version stays 0 and is sent as "0".
		int version = 0;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		li.setVersion(version + "");
		sendToService(li, li.getP(), li.getUploadTime(), myMessenger);
	}
}
