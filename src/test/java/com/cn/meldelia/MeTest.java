/*
 * Tests the video list and player, the information screen's nickname save, the settings update
 * check, and the server's version protocol 401 asked directly. The player test registers media
 * info for the URL before building VideoPlayer so ShadowMediaPlayer can prepare it. It then drives
 * the player through its start dialog, loading dialog, pause dialog and seek bar. It also follows
 * the latest wake lock across pause and resume.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.ixtato.videoplayer.Player;
import com.ixtato.videoplayer.VideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.velrelix.activity.InfoActivity;
import cn.velrelix.activity.SettingsActivity;
import cn.velrelix.activity.VideoActivity;
import harness.AppTest;
import harness.Device;
import pub.application.MeldeliaApplication;

public class MeTest extends AppTest {
	@Test
	public void aVideoOfMyLevelPlaysPausesAndSeeks() {
		loginAs("10003");
		VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
		ListView list = videos.findViewById(R.id.z_videoListView);
		Device.waitFor(() -> list.getAdapter() != null);
		// Account 10003 sees two videos, each shown as a title and a description.
		assertEquals("团队管理\n如何培养下级代理\n订单处理\n接单、发货与收款\n", Device.texts(list));
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(videos).getNextStartedActivity();
		// The intent's url is the server root plus the file path, and the server holds that file.
		String url = server.root + "app/vedio/jiaoxue/3/tuandui.mp4";
		assertEquals(url, intent.getStringExtra("url"));
		assertTrue(server.files.containsKey("app/vedio/jiaoxue/3/tuandui.mp4"));

		// The video is 120000 ms long with a 500 ms preparation delay. That delay is why the
		// loading dialog shows until the looper is idled for 500 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 500));
		ActivityController<VideoPlayer> shown = Robolectric.buildActivity(VideoPlayer.class, intent).setup();
		VideoPlayer player = shown.get();
		Dialog start = ShadowDialog.getLatestDialog();
		start.findViewById(R.id.JZ_start).performClick();
		// The start press replaces the latest dialog with the loading one.
		Device.waitFor(() -> ShadowDialog.getLatestDialog() != start);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(loading.isShowing());
		// The private field player is read by reflection to reach its MediaPlayer.
		Player p = ReflectionHelpers.getField(player, "player");
		assertTrue(p.mediaPlayer.isPlaying());

		// A tap on the surface pauses playback and shows a dialog holding the seek bar.
		player.findViewById(R.id.surfaceView1).performClick();
		Dialog paused = ShadowDialog.getLatestDialog();
		SeekBar bar = paused.findViewById(R.id.skbProgress);
		Device.waitFor(() -> !p.mediaPlayer.isPlaying());
		// setProgress alone does not call onStopTrackingTouch, so the listener is called directly.
		// A progress of 50 must land at 60000 ms or later, half of 120000, and resume playing.
		bar.setProgress(50);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		Device.waitFor(() -> !paused.isShowing());
		assertTrue(p.mediaPlayer.isPlaying());
		assertTrue(p.mediaPlayer.getCurrentPosition() >= 60000);

		// the screen is kept bright only while the player is in front
		PowerManager.WakeLock bright = ShadowPowerManager.getLatestWakeLock();
		assertTrue(bright.isHeld());
		shown.pause();
		assertFalse(bright.isHeld());
		shown.resume();
		assertTrue(bright.isHeld());
	}

	@Test
	public void myInformationSavesANicknameTheServerThenReturns() {
		loginAs("10003");
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		EditText name = info.findViewById(R.id.z_infoUsername);
		// The field starts with the nickname the login loaded.
		assertEquals("市代张三", name.getText().toString());
		name.setText("张三新名");
		info.findViewById(R.id.z_infoSave).performClick();
		Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张三新名", MeldeliaApplication.LoginUser.getQusername());
		// The server is asked with 1014 directly, so the check sees the stored name and not only
		// the screen's copy.
		JsonObject ask = new JsonObject();
		ask.addProperty("p", 1014);
		ask.addProperty("ThisUserID", "10003");
		assertTrue(server.answer(ask).get("UserSelectDataList").getAsString().contains("张三新名"));

		// Clearing the toasts lets the wait below see the new toast rather than the earlier
		// success.
		ShadowToast.reset();
		name.setText("");
		info.findViewById(R.id.z_infoSave).performClick();
		Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("保存失败：昵称不能为空", ShadowToast.getTextOfLatestToast());
		// An empty nickname is refused, and the name kept in LoginUser stays as it was.
		assertEquals("张三新名", MeldeliaApplication.LoginUser.getQusername());
	}

	@Test
	public void settingsOffersTheNewerVersionOrSaysItIsTheLatest() throws Exception {
		loginAs("10003");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.z_settingCheckUpdate).performClick();
		Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button downloads the offered file, then starts an install intent. The wait
		// keeps the first intent that appears.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		Device.waitFor(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
		File apk = new File(install[0].getData().getPath());
		assertEquals("Meldelia_2.apk", apk.getName());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The downloaded file holds exactly the bytes the server serves for that path.
		assertEquals("placeholder app/download/app/Meldelia_2.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

		ShadowToast.reset();
		// Raising the installed versionCode to 2 makes the same check report the latest version.
		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
		settings.findViewById(R.id.z_settingCheckUpdate).performClick();
		Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	private static JsonObject checkVersion(String version) {
		JsonObject ask = new JsonObject();
		ask.addProperty("p", 401);
		ask.addProperty("Version", version);
		return server.answer(ask);
	}

	@Test
	public void theServerOffersOnlyANewerVersion() {
		JsonObject older = checkVersion("1");
		assertEquals("1", older.get("Mark").getAsString());
		// Version "1" gets Mark "1" and the download URL under the server root. The same version
		// gets Mark "0" and no URL.
		assertEquals(server.root + "app/download/app/Meldelia_2.apk", older.get("URL").getAsString());
		assertTrue(server.files.containsKey("app/download/app/Meldelia_2.apk"));
		JsonObject same = checkVersion("2");
		assertEquals("0", same.get("Mark").getAsString());
		assertFalse(same.has("URL"));
		// A version that is not a whole number is refused with a Content message.
		assertEquals("版本号错误", checkVersion("1.1").get("Content").getAsString());
	}
}
