/*
 * Wraps one MediaPlayer for VideoPlayer's SurfaceView. playUrl prepares the stream asynchronously,
 * and onPrepared marks it ready, starts playback and notifies VideoPlayer. play and pause do
 * nothing until then. Buffering updates are kept so that the handler's position replies can report
 * them, and the surface callbacks attach and detach the display.
 */
package com.ixtato.videoplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays one address on VideoPlayer's surface. Tells VideoPlayer ONPREPARED once playback starts and answers
 * Mydialog's REQUESTCURRENTPOS on seMessenger with SENDCURRENTPOS {position, duration, buffered percent}.
 */
public class Player implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
	static final int ONPREPARED = 2;
	static final int REQUESTCURRENTPOS = 3;
	static final int SENDCURRENTPOS = 4;
	/** The latest player's; each new Player replaces it. */
	static Messenger seMessenger;
	public MediaPlayer mediaPlayer;
	/**
	 * False from playUrl until onPrepared. It guards every call that needs a prepared player.
	 */
	private boolean prepared = false;
	private int buffered = 0;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == REQUESTCURRENTPOS && msg.replyTo != null) {
				Message reply = Message.obtain();
				reply.what = SENDCURRENTPOS;
				// Before preparation the reply is all zeros and the player is not queried.
				// Otherwise, for example at 30 s of 120 s with 45 % buffered, the reply is {30000,
				// 120000, 45}, with times in milliseconds.
				reply.obj = prepared ? new int[] { mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration(), buffered } : new int[] { 0, 0, 0 };
				try {
					msg.replyTo.send(reply);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	public Player(SurfaceView surfaceView) {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		surfaceView.getHolder().addCallback(this);
		// The static messenger is replaced here, so requests sent after a new Player is created
		// reach the newest one.
		seMessenger = new Messenger(handler);
	}

	public void playUrl(String url) {
		try {
			prepared = false;
			// reset lets the player be reused for a new address. Any failure is only printed and
			// leaves prepared false.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play() {
		if (prepared) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		try {
			VideoPlayer.startprogressbarMsg.send(Message.obtain(null, ONPREPARED));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The percent of the stream buffered, from 0 to 100.
		buffered = percent;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/** The screen is gone (left or closed): playback stops with it. */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		pause();
		mediaPlayer.setDisplay(null);
	}
}
