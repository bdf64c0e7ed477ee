/*
 * Plays one video in a fullscreen landscape activity and moves through overlay dialogs. onCreate
 * keeps the part of the url extra before the first "~~~", creates the Player on the surface view
 * and shows the start dialog. Taps on the surface open the pause dialog. myhandler, reached
 * through the static startprogressbarMsg, swaps in the loading dialog on START, closes the current
 * dialog on ONPREPARED, and on SKIPPOS closes it and seeks. Only the newest dialog is kept in the
 * dialog field, so each dismiss reaches that one alone.
 */
package com.ixtato.videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.cn.meldelia.R;

/**
 * Full-screen landscape player. Mydialog instances post START and SKIPPOS, and Player posts
 * ONPREPARED, back through startprogressbarMsg.
 */
public class VideoPlayer extends Activity // 该类为视频播放核心类
{
	private SurfaceView surfaceView;
	private Player player;
	private String url;
	private Context context;
	/**
	 * Holds only the most recently shown dialog; every onCreateDialog call overwrites it without
	 * closing the one before.
	 */
	private Mydialog dialog = null;
	private PowerManager.WakeLock mWakeLock;
	//进度条布局的ID
	static final int DIALOG_START_ID=0;
	static final int DIALOG_PAUSED_ID=1;
	static final int DIALOG_ONLOADING_ID=2;
	static final int PROGRESS = 0;
	static final int START =1;
	static final int ONPREPARED=2;
	static final int SKIPPOS=5;
	/**
	 * Static so that Mydialog can post to it through the class name; it is reassigned in each
	 * onCreate.
	 */
	static Messenger startprogressbarMsg;
	private Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case START:
				// Puts a loading dialog in the dialog field; the start dialog dismisses itself
				// after sending START.
				onCreateDialog(DIALOG_ONLOADING_ID, context);
				break;
			case ONPREPARED:	//停顿消失	
				// Acts on whichever dialog is in the field at that moment.
				dialog.dismiss();
				break;
			case SKIPPOS:    //滑动调整进度条
				dialog.dismiss();
				// obj carries the target in milliseconds from the pause dialog's seek bar; reading
				// it through its String form accepts any object whose text is an integer.
				int progress = Integer.valueOf(String.valueOf(msg.obj));
		        player.mediaPlayer.seekTo(progress);
		       // The listener is set after seekTo and replaced on every SKIPPOS; when a seek
		       // finishes it calls prepare and drops any exception.
		       player.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				
				@Override
				public void onSeekComplete(MediaPlayer mp) {
		        try {
					player.mediaPlayer.prepare();
				} catch (Exception e) {
				}
				}
			});
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videoplayer);
		// Throws if the intent has no extras. For example "a~~~b" keeps only "a", while a url
		// without the separator is kept whole.
		url = this.getIntent().getExtras().getString("url");
		String[] urls = url.split("~~~");
		url = urls[0].toString();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //设置横屏显示,SCREEN_ORIENTATION_LANDSCAPE：横屏;SCREEN_ORIENTATION_PORTRAIT：默认竖屏显示
		//开启屏幕常亮权限
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // Keeps the screen bright while the player is in front: taken in onResume, let go in onPause.
	    mWakeLock =pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,"ATAAW");
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        // Must exist before any dialog can post START or SKIPPOS, so it is created before the
        // start dialog is shown.
        startprogressbarMsg=new Messenger(myhandler);
		player = new Player(surfaceView);
		context = this;
		onCreateDialog(DIALOG_START_ID, context);
		ClickEvent event = new ClickEvent(); // 声明一个点击事件对象
		surfaceView.setOnClickListener(event); // 给surfaceView 注册一个点击事件
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each pause releases the one acquire made by the matching resume, so the lock is held
		// only while the activity is in front.
		mWakeLock.acquire();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();
	}
	class ClickEvent implements View.OnClickListener
	{
		@Override
		public void onClick(View view) 
		{
			onCreateDialog(DIALOG_PAUSED_ID, context);
			Log.i("11111111111", "chenggong");
		}
	}
	/**
	 * An overload that takes a Context and is called directly by this class, not through the
	 * framework's dialog callbacks; an unknown id sets the field to null and returns null.
	 */
	protected Dialog onCreateDialog(int id,Context context) {//按id创建并显示对应的dialog
		switch (id) {

		case DIALOG_START_ID:
			dialog = new Mydialog(context, R.style.MyDialogStyle, DIALOG_START_ID,player,url);
			Log.i("kaishidialog","zhixingle zhixingle ");
			dialog.setCanceledOnTouchOutside(false);
			// 设置点击屏幕Dialog不消失
			dialog.show();
			break;
		case DIALOG_PAUSED_ID:
			dialog = new Mydialog(context, R.style.dialog, DIALOG_PAUSED_ID,player,url);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show(); 
			// The size is set after show to the full display width and height, so the pause
			// overlay covers the whole landscape screen.
			WindowManager windowManager = getWindowManager();  
            Display display = windowManager.getDefaultDisplay();  
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  
            lp.width = display.getWidth() ; //设置宽度  
            lp.height = display.getHeight();
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                    WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			break;
		case DIALOG_ONLOADING_ID:
			dialog = new Mydialog(context, R.style.MyDialogStyle, DIALOG_ONLOADING_ID,player,url);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}
}
