/*
 * Shows the user's credit points. On creation it sends a credit request through a Messenger, and
 * the reply arrives on myHandler, which fills the three counters and starts the ring animation.
 * Each request is a Message: `what` comes from the request object's getP(), `obj` is a one-element
 * list holding the request, and `replyTo` is myMessenger, so answers return to myHandler on the
 * main thread. sendVersionUpdateMsg uses the same pattern for a version check, and its answer is
 * handled by the same handler. The three rows open further screens.
 */
package cn.velrelix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.reflect.TypeToken;

import database.qiao.UserCreditData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pri.z.utils.VersionUpdate;

import protocol.infoclass.qiao.later.getUserCredit_C;
import protocol.infoclass.qiao.later.getUserCredit_S;
import protocol.infoclass.qiao.h_q_qiao_s;

import pub.application.MeldeliaApplication;
import pub.infoclass.myserver.protocol.CheckVersionAndOtherInfo_C;
import pub.infoclass.myserver.protocol.CheckVersionAndOtherInfo_S;
import pub.netservice.GsonInstance;
import pub.netservice.QNetService;
import pub.util.FormatTime;

/**
 * 我的积分界面
 */
@SuppressLint("HandlerLeak")
public class MyPointActivity extends BaseActivity implements View.OnClickListener {
	
	Context mContext;
	RoundProgressBar mRoundProgressBar;
	/**
	 * Overwritten by initRoundProgressBar before the animation thread reads it.
	 */
	int sleepTimeMillis = 50;//每次循环休眠时间
	TextView tvNum;
	TextView tvThisMonthNum;//本月积分
	TextView tvThisYearNum;//年积分
	
	/**
	 * Target for outgoing requests. It is taken from the application's service messenger in
	 * onCreate, and each send method refills it if it is still null.
	 */
	public Messenger remoteMessenger = null;
	public Messenger myMessenger = null;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.z_mypoints_activity);
				
		remoteMessenger = MeldeliaApplication.serviceMessenger;
		// myHandler is a field initialised before onCreate runs, so it already exists here.
		// Passing myMessenger as replyTo routes every reply to it.
		myMessenger = new Messenger(myHandler);
		
		// The request goes out before the TextViews are looked up. This works because myHandler is
		// bound to the main looper and cannot handle the reply until onCreate has returned.
		sendQstUserCreditMsg();
		
		RelativeLayout relCombatGains = (RelativeLayout)findViewById(R.id.z_myPointsCombatGains);
		relCombatGains.setOnClickListener(this);
		
		RelativeLayout relInviteAward = (RelativeLayout)findViewById(R.id.z_myPointsInviteAward);
		relInviteAward.setOnClickListener(this);
		
		RelativeLayout relGiveAward = (RelativeLayout)findViewById(R.id.z_myPointsGiveAward);
		relGiveAward.setOnClickListener(this);
		
		tvNum = (TextView) findViewById(R.id.z_userPointsNum);
		// The counters start at "0" and stay there if the reply fails or carries no usable list.
		tvNum.setText("0");
		tvThisMonthNum = (TextView) findViewById(R.id.z_userThisMonthPointsNum);
		tvThisMonthNum.setText("0");
		tvThisYearNum = (TextView) findViewById(R.id.z_userThisYearPointsNum);
		tvThisYearNum.setText("0");
	}
	
	/** 
	 * 初始化进度条 
	 * @param pointsNum 
	 */  
	private void initRoundProgressBar(final int pointsNum){
		mRoundProgressBar = (RoundProgressBar) findViewById(R.id.z_myPointsRoundProgressBar);
		String str = "1";
		// The max is the next power of ten above the value. For 357 the length is 3, str becomes
		// "1000" and the max is 1000; for 0 the max is 10.
		int length = String.valueOf(pointsNum).length();
		for (int i = 0; i < length; i++) {
			str += "0";
		}
		int UpPoints = Integer.valueOf(str);
		mRoundProgressBar.setMax(UpPoints);
		// Spreads six seconds over the full scale. A max of 1000 gives 6 ms per step, so 357 steps
		// take about 2.1 s; a max of 10 gives 600 ms per step. UpPoints is at least 10, so the
		// quotient is never taken with a zero divisor.
		sleepTimeMillis = (6*1000)/UpPoints;
		
	    new Thread(new Runnable(){  
			@Override  
	        public void run() {  
	            int progress = 0;  
	            // Counts up one point at a time to the credit value, so the ring stops at
	            // pointsNum out of the max. A value of 0 leaves the loop at once.
	            while(progress < pointsNum){  
					progress++;
					mRoundProgressBar.setProgress(progress);
					
					try {
						Thread.sleep(sleepTimeMillis);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}   
	            }
	        }  
	    }).start();  
	}

	@Override
	public void onClick(View v) {
		// Each row opens its own screen; clicks on any other view do nothing.
		switch(v.getId()){
		case R.id.z_myPointsCombatGains:
			startActivity(new Intent(this,CombatGainsActivity.class));
			break;
		case R.id.z_myPointsInviteAward:
			startActivity(new Intent(this, InviteAwardActivity.class));
			break;
		case R.id.z_myPointsGiveAward:
			startActivity(new Intent(this,GiveAwardActivity.class));
			break;
		}
		
	}
	@Override
	public void onResume(){
		super.onResume();
		// Re-set on every resume, not just once in onCreate, so returning from a screen opened in
		// onClick puts this activity's messenger and handler back into the static fields if they
		// were replaced meanwhile.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}
	
	public void sendVersionUpdateMsg(){
		Message msg = Message.obtain();
		
		CheckVersionAndOtherInfo_C li = new CheckVersionAndOtherInfo_C();
		li.setStandardUploadTime();
		li.setUserID(MeldeliaApplication.AccountNumber);
		
		// Stays 0 if the package lookup fails, and that 0 is then sent as the version string.
		int version = 0;
		try {
			version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		li.setVersion(version + "");
	
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(li);
			
		msg.replyTo = myMessenger;
		msg.what = li.getP();
		String timeStampString = li.getUploadTime();
		// The upload time's first 15 characters are split into a 7-digit and an 8-digit number, so
		// each part fits in an int (at most 99,999,999).
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));
		msg.obj = list;
		
		// Falls back to the application's service messenger if none was set. A failed send is only
		// logged.
		if(remoteMessenger == null){
			remoteMessenger = MeldeliaApplication.serviceMessenger;
			try {
				remoteMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			try {
				remoteMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void sendQstUserCreditMsg(){
		Message msg = Message.obtain();
		
		getUserCredit_C lin = new getUserCredit_C();
		// Twelve characters of the formatted time plus "111" make a 15-character stamp, long
		// enough for the substring(7, 15) split below. The same stamp serves as both upload time
		// and query time.
		String upload = FormatTime.getFormatTime().substring(0, 12) + "111";
		lin.setUploadTime(upload);
		lin.setUserID(MeldeliaApplication.AccountNumber);
		lin.setTime(upload);
		
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(lin);
			
		msg.replyTo = myMessenger;
		msg.what = lin.getP();
		String timeStampString = lin.getUploadTime();
		msg.arg1 = Integer.parseInt(timeStampString.substring(0, 7));
		msg.arg2 = Integer.parseInt(timeStampString.substring(7, 15));
		msg.obj = list;
		
		// Unlike the version request, the fallback here is QNetService.myMessenger.
		if(remoteMessenger == null){
			remoteMessenger = QNetService.myMessenger;
			try {
				remoteMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			try {
				remoteMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Created on the main thread during construction, so it runs on the main looper and may touch
	 * views. It dispatches on msg.what and casts msg.obj to the matching response type.
	 */
	private Handler myHandler = new Handler(){

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case h_q_qiao_s.CheckVersionAndOtherInfo_S://软件更新
			{
				CheckVersionAndOtherInfo_S checkVersion = (CheckVersionAndOtherInfo_S)msg.obj;
				// Mark "1" means a download URL is offered: the download folder is created if
				// missing and a download dialog is shown. Any other mark shows a short toast.
				if(checkVersion.getMark().equals("1")){
					String url = checkVersion.getURL();
					
					File fileAppDownload = new File(MainActivityHX.UserFolderAppDownload);
					if (!fileAppDownload.exists()) {
						fileAppDownload.mkdirs();//创建APP下载路径的文件夹
					}
					// Concatenating with "" turns the File into its path string.
					String path = "" + fileAppDownload;
					
					new VersionUpdate().showDownLoadDialog(MyPointActivity.this, url,path);
				}else{
					Toast.makeText(mContext, "\u5df2\u662f\u6700\u65b0\u7248\u672c", Toast.LENGTH_SHORT).show();
				}
			}
			break;
			case h_q_qiao_s.getUserCredit_S://获取个人积分
			{
				getUserCredit_S ucrds = (getUserCredit_S)msg.obj;
				
				String markUC = ucrds.getMark();
				String contentUC = ucrds.getContent();
				String usercreditlists = ucrds.getUserCreditList();
				if(markUC.equals("1")){
					// The list string must be non-null, not "0" and at least 20 characters long
					// before it is parsed. Anything else is skipped and the counters keep their
					// current values.
					if(usercreditlists != null && !usercreditlists.equals("0") && usercreditlists.length() >= 20){
						// Gson parses the JSON array into UserCreditData objects; only the first
						// element is used.
						List<UserCreditData> lists = GsonInstance.getG().fromJson(usercreditlists, new TypeToken<List<UserCreditData>>(){}.getType());
						if(lists.size() > 0){
							UserCreditData usercredit = lists.get(0);
							//将积分信息填入界面
							tvNum.setText(usercredit.getMonthcredit().toString());
							tvThisMonthNum.setText(usercredit.getMonthcredit().toString());
							tvThisYearNum.setText(usercredit.getYearcredit().toString());
							
							// The month credit also sets the ring's scale and the length of its
							// animation.
							initRoundProgressBar(Integer.valueOf(usercredit.getMonthcredit()));
						}
					}
				}else{
					// Any mark other than "1" shows a toast with the server's content text
					// appended.
					Toast.makeText(MyPointActivity.this, "\u83b7\u53d6\u4e2a\u4eba\u79ef\u5206\u4fe1\u606f\u5931\u8d25\uff1a" + contentUC, Toast.LENGTH_SHORT).show();
				}
			}
			break;
			}
		}
		
	};
	
	@Override
	public void back(View view) {
		finish();
	}
}
