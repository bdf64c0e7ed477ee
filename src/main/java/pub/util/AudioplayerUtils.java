/*
 * One MediaPlayer lives as long as this object: the first playUrl creates it and attaches the
 * start-on-prepared listener once, and later calls reuse it.
 */
package pub.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio address at a time: a new playUrl stops what plays and streams the new address
 * with android.media.MediaPlayer, starting once it is prepared.
 */
public class AudioplayerUtils {
	private MediaPlayer mediaPlayer;

	public AudioplayerUtils() {
	}

	public void playUrl(String url) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
		} else {
			// reset returns the player to its idle state, the only state in which setDataSource is
			// allowed again.
			mediaPlayer.reset();
		}
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
