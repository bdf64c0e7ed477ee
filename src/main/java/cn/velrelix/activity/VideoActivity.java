/*
 * Lists the teaching videos for the logged-in user's level and opens a tapped one in VideoPlayer.
 * onCreate sends a getVedio_C carrying LoginUser's level. myHandler parses the reply's JSON into
 * lists and only then attaches the adapter, so the list stays empty until a successful reply. A
 * tap joins HTTPResourceURL.JiaoxueVedioRootPath with the row's resource name and passes the
 * result as the "url" extra.
 */
package cn.velrelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.ixtato.videoplayer.VideoPlayer;

import database.qiao.VedioSelectData;

import java.util.ArrayList;
import java.util.List;

import protocol.infoclass.qiao.getVedio_C;
import protocol.infoclass.qiao.getVedio_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.HTTPResourceURL;
import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;

/**
 * 学习视频：我这一级的教学视频，点一行在VideoPlayer里播放
 */
public class VideoActivity extends BaseActivity {
	public Messenger myMessenger = null;

	Context mContext;
	ListView mListView;
	/**
	 * Each successful reply replaces this list whole. The adapter and the click handler read
	 * whichever list is current.
	 */
	List<VedioSelectData> lists = new ArrayList<VedioSelectData>();

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case h_q_qiao_s.getVedio://获取教学视频
				getVedio_S gvs = (getVedio_S) msg.obj;
				if (gvs.getMark().equals("1")) {
					String strList = gvs.getVedioList();
					// A list of "0" or null leaves lists and the adapter as they were.
					if (strList != null && !strList.equals("0")) {
						lists = GsonInstance.getG().fromJson(strList, new TypeToken<List<VedioSelectData>>() {}.getType());
						// Setting the adapter again makes the ListView rebuild from the new list.
						mListView.setAdapter(adapter);
					}
				} else {
					Toast.makeText(mContext, "获取视频失败：" + gvs.getContent(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mContext = this;
		setContentView(R.layout.z_video_activity);
		myMessenger = new Messenger(myHandler);
		mListView = (ListView) findViewById(R.id.z_videoListView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, VideoPlayer.class);
				// The path is plain concatenation, so the root path must supply any separator the
				// resource name lacks.
				intent.putExtra("url", HTTPResourceURL.JiaoxueVedioRootPath + lists.get(position).getVedioresource());
				startActivity(intent);
			}
		});
		sendVedioMsg();
	}

	@Override
	public void onResume() {
		super.onResume();
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}

	public void sendVedioMsg() {
		getVedio_C li = new getVedio_C();
		li.setUploadTime(FormatTime.getFormatTime());
		li.setUserID(MeldeliaApplication.AccountNumber);
		// LoginUser must already be set. Its level is sent as the video level.
		li.setVedioLevel(MeldeliaApplication.LoginUser.getQlevel());
		sendToService(li, li.getP(), li.getUploadTime(), myMessenger);
	}

	BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (vi == null) {
				// A recycled row is reused, but its two text views are looked up again on every
				// bind.
				vi = getLayoutInflater().inflate(R.layout.z_itemof_video, null);
			}
			VedioSelectData vedio = lists.get(position);
			((TextView) vi.findViewById(R.id.z_videoType)).setText(vedio.getVediotype());
			((TextView) vi.findViewById(R.id.z_videoIntro)).setText(vedio.getVediointro());
			return vi;
		}
	};
}
