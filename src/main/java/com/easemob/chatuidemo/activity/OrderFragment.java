/*
 * Shows a menu screen whose rows each open another activity, and handles a user-info reply that
 * arrives over Messenger IPC. onActivityCreated takes the service messenger from the application
 * and wraps myHandler in myMessenger, and onResume publishes both as the application's current
 * messenger and handler. sendUserInfoMsg posts a request with myMessenger as replyTo. myHandler
 * parses a getUserInfo_S reply into a UserSelectData list and stores its first entry in
 * application-wide login fields, which the next request reads back.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.velrelix.activity.DownOrderActivity;
import cn.velrelix.activity.FriendCircleActivity;
import cn.velrelix.activity.InfoActivity;
import cn.velrelix.activity.IntegralMallActivity;
import cn.velrelix.activity.InvitationCodeActivity;
import cn.velrelix.activity.LessonInfoActivity;
import cn.velrelix.activity.MyPointActivity;
import cn.velrelix.activity.SettingsActivity;
import cn.velrelix.activity.UpOrderActivity;
import cn.velrelix.activity.VideoActivity;

import com.cn.meldelia.R;
import com.google.gson.reflect.TypeToken;

import database.qiao.UserSelectData;

import java.util.ArrayList;
import java.util.List;

import protocol.infoclass.qiao.getQUserInfo_C;
import protocol.infoclass.qiao.getQUserInfo_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.FormatTime;

public class OrderFragment extends Fragment implements View.OnClickListener {
	/**
	 * Copied from MeldeliaApplication.serviceMessenger in onActivityCreated; every request from
	 * sendUserInfoMsg goes out through it.
	 */
	public Messenger remoteMessenger = null;	//service消息
	/**
	 * Wraps myHandler and is set as replyTo on outgoing requests, so the receiver can answer
	 * straight into myHandler.
	 */
	public Messenger myMessenger = null;
	
	/**
	 * Only getUserInfo_S is acted on; any other what code falls through the switch and is ignored.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case h_q_qiao_s.getUserInfo_S:    //获取个人信息
				getQUserInfo_S gqus = (getQUserInfo_S)msg.obj;
				String markGqus = gqus.getMark();
				String contentGqus = gqus.getContent();
				String userlists = gqus.getUserSelectDataList();
				// Any mark other than "1" is a failure; the server's content text is shown in a
				// short toast.
				if(markGqus.equals("1")){
					// A null body, the literal "0", or any string shorter than 20 characters
					// counts as no data, and the login fields stay as they were.
					if(userlists!=null&&!userlists.equals("0")&&userlists.length()>=20){
						// The JSON array is parsed into UserSelectData objects; an empty array
						// changes nothing, and only element 0 is ever used.
						List<UserSelectData> lists = GsonInstance
								.getG().fromJson(
										userlists,new TypeToken<List<UserSelectData>>() {}.getType());
						if(lists.size()>0){
							UserSelectData user = lists.get(0);
							// These static fields are shared app-wide; AccountNumber set here is
							// what sendUserInfoMsg puts into both user fields of the next request.
							MeldeliaApplication.LoginUser = user;
							MeldeliaApplication.AccountNumber = user.getQuserid()+"";
							MeldeliaApplication.LoginName = user.getQusername()+"";
						}
					}
				}else {
					Toast.makeText(getActivity(), "获取个人信息失败："+contentGqus, Toast.LENGTH_SHORT).show();
				}
				
				
				
				break;

			}
			
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hx_fragment_conversation_order, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// sendUserInfoMsg reads the application field again if this copy is still null when a
		// request is sent.
		remoteMessenger = MeldeliaApplication.serviceMessenger;
		myMessenger = new Messenger(myHandler);
		
		// Every row registers this fragment as its listener, and onClick chooses the target
		// activity from the clicked view's id.
		LinearLayout unfinish = (LinearLayout)getView().findViewById(R.id.z_UpOrderLi);
		unfinish.setOnClickListener(this);
		LinearLayout hasFinish = (LinearLayout)getView().findViewById(R.id.z_DownOrderLi);
		hasFinish.setOnClickListener(this);
		LinearLayout studyVideo = (LinearLayout)getView().findViewById(R.id.z_studyvideosLi);
		studyVideo.setOnClickListener(this);
		LinearLayout FriendCircleLi = (LinearLayout)getView().findViewById(R.id.z_FriendCircleLi);
		FriendCircleLi.setOnClickListener(this);
		LinearLayout info = (LinearLayout)getView().findViewById(R.id.z_infoLi);
		info.setOnClickListener(this);
		LinearLayout code = (LinearLayout)getView().findViewById(R.id.z_InvitationCodeLi);
		code.setOnClickListener(this);
		
		LinearLayout setting  = (LinearLayout) getView().findViewById(R.id.z_settingLi);
		setting.setOnClickListener(this);
		LinearLayout integralMall = (LinearLayout) getView().findViewById(R.id.z_IntegralMallLi);
		integralMall.setOnClickListener(this);
		LinearLayout myPoint = (LinearLayout) getView().findViewById(R.id.z_MyPointsLi);
		myPoint.setOnClickListener(this);
		
		LinearLayout recording = (LinearLayout) getView().findViewById(R.id.z_recording_item);
		recording.setOnClickListener(this);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, so after another screen has written these shared fields, coming
		// back here writes this fragment's pair back.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}
	
	
	
	/**
	 * Both user fields of the request carry MeldeliaApplication.AccountNumber, so the account
	 * number must be set before this is called.
	 */
	public void sendUserInfoMsg() {
		Message msg = Message.obtain();
		
		getQUserInfo_C li = new getQUserInfo_C();
		 // The upload time is the first 12 characters of FormatTime's output plus a fixed "222",
		 // giving exactly 15 characters for the split into arg1 and arg2 below.
		 li.setUploadTime(FormatTime.getFormatTime().substring(0, 12)+"222");
		 li.setUserID(MeldeliaApplication.AccountNumber);  
		 li.setThisUserID(MeldeliaApplication.AccountNumber);;
		 
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);

		msg.replyTo = myMessenger;
		// The request's own protocol code becomes msg.what, and the single request object travels
		// inside a list in msg.obj.
		msg.what = li.getP();
		String timeStampString = li.getUploadTime();
		// Fifteen digits do not fit in an int, so the stamp is split: characters 0 to 6 go into
		// arg1 and characters 7 to 14 into arg2. parseInt throws if either part is not numeric.
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));
		msg.obj = list;
		// With no captured messenger, the application's current one is fetched first; the send
		// itself is the same on both paths, and a RemoteException is only logged.
		if (remoteMessenger == null) {
			remoteMessenger = MeldeliaApplication.serviceMessenger;
			try {
				remoteMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			try {
				remoteMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onClick(View v) {
		  // Each listed row id opens its own activity with an explicit intent; a click on any
		  // other view does nothing.
		  switch (v.getId()) {
          case R.id.z_UpOrderLi:
              startActivity(new Intent(getActivity(), UpOrderActivity.class));
              break;
          case R.id.z_DownOrderLi:
              startActivity(new Intent(getActivity(), DownOrderActivity.class));
              break;
          case R.id.z_studyvideosLi:
              startActivity(new Intent(getActivity(), VideoActivity.class));
              break;
          case R.id.z_FriendCircleLi:
              startActivity(new Intent(getActivity(), FriendCircleActivity.class));
            break; 
          case R.id.z_infoLi:
              startActivity(new Intent(getActivity(), InfoActivity.class));
              break;

          case R.id.z_InvitationCodeLi:
              startActivity(new Intent(getActivity(), InvitationCodeActivity.class));
              break;
          case R.id.z_IntegralMallLi:
              startActivity(new Intent(getActivity(), IntegralMallActivity.class));
              break;
          case R.id.z_MyPointsLi:
              startActivity(new Intent(getActivity(), MyPointActivity.class));
              break;
          case R.id.z_settingLi:
              startActivity(new Intent(getActivity(), SettingsActivity.class));
              break;
          case R.id.z_recording_item:
              startActivity(new Intent(getActivity(), LessonInfoActivity.class));
              break;
      }
		
	}

	/**
	 * Returns fixed share text made by joining two string literals.
	 */
	public String shareAppContent(){
		return "Hello，我正在使用“俏可人”手机App，赶快下载和我一起为生活带来美丽吧。下载地址：http://203.0.113.10:5984/_utils/apkdownload/Meldelia.apk" + "   建议您在浏览器中打开链接";
	}
}
