/*
 * Dialog shown over the video player in one of three layouts, chosen by the id passed at
 * construction: a start screen, a pause screen with a seek bar, or a loading screen. Start and
 * seek choices go to VideoPlayer as START and SKIPPOS messages through its static
 * startprogressbarMsg, while Player is driven directly. The pause screen asks Player.seMessenger
 * for the current position with currentPosMsg as replyTo, and myhandler draws the SENDCURRENTPOS
 * answer onto the seek bar. The what codes here must keep the same values as those declared in
 * VideoPlayer.
 */
package com.ixtato.videoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cn.meldelia.R;

public class Mydialog extends AlertDialog {
	static final int PROGRESS = 0;		//进度条
	static final int START =1;			//开始播放 
	static final int ONPREPARED=2;
	static final int REQUESTCURRENTPOS=3;   //请求当前进度 
	static final int SENDCURRENTPOS=4;		//发送当前进度 
	static final int SKIPPOS=5;   //得到点击的时间值 
	//进度条布局的ID
	static final int DIALOG_START_ID=0;
	static final int DIALOG_PAUSED_ID=1;
	static final int DIALOG_ONLOADING_ID=2;
    private SeekBar skbProgress;
	private int id;
	private Player player;
	private String url;
	/**
	 * Static and rebuilt in every onCreate, so it always wraps the handler of the most recently
	 * created dialog.
	 */
	static Messenger currentPosMsg;
	public Mydialog(Context context, int theme) {
        super(context, theme);
    }
	/**
	 * The start and pause layouts call into player and use url, so dialogs of those kinds need
	 * this constructor.
	 */
	public Mydialog(Context context, int theme,int id,Player player,String url) {
        super(context, theme);
        this.id=id;
        this.player=player;
        this.url=url;
    }
	public Mydialog(Context context, int theme,int id) {
        super(context, theme);
        this.id=id;
    }
	private Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case SENDCURRENTPOS:
				int []pos=(int[])msg.obj;
				    int positi=pos[0];//视频位置；  
				    int duration=pos[1];//总时间
				    int secondaryProgress=pos[2];//取得的缓冲值
					// A duration of zero or less skips the update, which also avoids dividing by
					// zero. Example: max 100, position 30000, duration 120000 gives progress 25;
					// the buffered value is applied unscaled.
					if (duration > 0) {  
	                    long pos1 = skbProgress.getMax() * positi / duration;  
	                    skbProgress.setProgress((int) pos1);  
	                    skbProgress.setSecondaryProgress(secondaryProgress);
	                    Log.i("hhhhh",String.valueOf(pos1));
					}
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentPosMsg = new Messenger(myhandler);
		// The id picks the layout; an id other than the three dialog constants leaves the dialog
		// with no content.
		switch (id) { 
		case DIALOG_START_ID:
			setContentView(R.layout.mydialog2);
			ImageView img=(ImageView)findViewById(R.id.JZ_start);
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg =Message.obtain();
					msg.what=START;
					// START makes VideoPlayer open the loading dialog; then playback of url begins
					// and this start dialog closes itself.
					msg.obj=true;
					try {
						VideoPlayer.startprogressbarMsg.send(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					player.playUrl(url);
					Log.e("click", "dianjile");  		
					Log.e("url", url);
					dismiss();
				}
			});
			break;
		case DIALOG_PAUSED_ID:
			setContentView(R.layout.mydialog1);
			// The current position is requested before pausing, and the reply comes back later
			// through currentPosMsg, which is built at the top of onCreate.
			Message msg =Message.obtain();
			msg.what=REQUESTCURRENTPOS;
			msg.obj=true;
			msg.replyTo=currentPosMsg;
			try {
				Player.seMessenger.send(msg);				
			}catch (Exception e) {
			e.printStackTrace();				
			}
			//获取SeekBar 
			skbProgress=(SeekBar) findViewById(R.id.skbProgress);
			skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
			player.pause();
			ImageView img1=(ImageView)findViewById(R.id.JZ_start1);
			img1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					player.play();
					Log.e("click", "dianjile");  		
					Log.e("url", url);
					dismiss();
				}
			});
			break;
		case DIALOG_ONLOADING_ID:
			setContentView(R.layout.mydialog);
			break;
		}
	}
	/**
	 * Converts the bar's position into milliseconds of media and, when the finger lifts, asks
	 * VideoPlayer to seek there.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {  
	    int progress;  
	  
	    @Override  
	    public void onProgressChanged(SeekBar seekBar, int progress,  
	            boolean fromUser) {  
	        Log.i("progress",String.valueOf(progress));
	        // Example: progress 50 on a bar with max 100 and a 120000 ms clip stores 60000. This
	        // also runs with fromUser false when myhandler sets the progress, so the stored value
	        // follows the displayed position as well.
	        this.progress = progress * player.mediaPlayer.getDuration()  
	                / seekBar.getMax();  
	    }  
	  
	    @Override  
	    public void onStartTrackingTouch(SeekBar seekBar) {  
	  
	    }  
	  
	    @Override  
	    public void onStopTrackingTouch(SeekBar seekBar) {
	    	Log.i("ooooooooo",String.valueOf(progress));
	    	Message msg =Message.obtain();
	    	msg.what=SKIPPOS;    //发送跳转播放进度的消息，接收方关闭dialog并跳到所选时间
	    	msg.obj=progress;
	    	try {
	    		VideoPlayer.startprogressbarMsg.send(msg);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	        try {
	        	// Playback resumes right after the seek request is posted, and any exception from
	        	// play is discarded.
	        	player.play();
			} catch (Exception e) {
			}
	        
	    }  
	  
	}  
}
