/*
 * Runs the friend-circle screen against the stub server: paging by pulls at either end, a reopened
 * screen starting from page one, the empty-state view, the picture pager, and the row dialog that
 * copies text, saves pictures and starts a share chooser. The last test asks the server directly
 * for feed pages. Checks wait through Device.waitFor because loading runs on other threads.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.MainActivityHX;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.velrelix.activity.FriendCircleActivity;
import harness.AppTest;
import harness.Device;
import pri.z.photoshow.ViewPagerFromNetActivity;
import pub.application.MeldeliaApplication;
import server.Server;

public class CircleTest extends AppTest {
	private FriendCircleActivity circle;
	private ListView list;

	/** Opens the friend circle as 10003 and waits for its first page. */
	private void open() {
		loginAs("10003");
		circle = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
		list = (ListView) circle.findViewById(R.id.z_order_listview);
		// The list has two extra rows, the one at index 0 and the footer, so a count above 2 means
		// the first page arrived.
		Device.waitFor(() -> list.getCount() > 2);
	}

	/** Shows the list's end (dy > 0) or its top (dy < 0). */
	private void scroll(int dy) {
		// setSelection jumps rather than scrolls, and idling the main looper lets the list lay out
		// the new rows.
		list.setSelection(dy > 0 ? list.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	@Test
	public void feedShowsNewestFirstAndPagesOnPull() {
		open();
		// A first page of 10 moments plus the two extra rows.
		assertEquals(10 + 2, list.getCount());
		View top = list.getChildAt(1);
		assertTrue(Device.texts(top).startsWith("分享一下店里的新陈列"));
		ImageView third = (ImageView) top.findViewById(R.id.z_circleImg3);
		// The third picture loads on another thread, so the test waits for its drawable.
		Device.waitFor(() -> third.getDrawable() != null);
		View noPhotos = list.getChildAt(3);
		// A moment without pictures shows only its text, and its photo row is GONE.
		assertEquals("春节放假安排请查看通知\n", Device.texts(noPhotos));
		assertEquals(View.GONE, noPhotos.findViewById(R.id.z_itemMomentPhotosLi).getVisibility());

		scroll(200);
		// starts on the footer: a clickable row would take the finger's down itself
		Device.pull(list, -(list.getHeight() - 12));
		// The second page brings the 2 remaining moments, 12 in all.
		Device.waitFor(() -> list.getCount() == 12 + 2);
		scroll(200);
		assertTrue(Device.texts(list).contains("新品到货，欢迎下单"));

		// A copy of a record of table 49442 with a later upload time and new text, so a pull at
		// the top should put it first.
		JsonObject newer = server.cloud.table("49442").get(0).deepCopy();
		newer.addProperty("uploadingtime", "20150101090000000");
		newer.addProperty("broadcastcontent", "新年快乐");
		server.cloud.add(newer);
		scroll(-200);
		// A downward pull at the top reloads and adds the newer moment as row 1.
		Device.pull(list, 300);
		Device.waitFor(() -> list.getCount() == 13 + 2);
		assertTrue(Device.texts(list.getChildAt(1)).startsWith("新年快乐"));
	}

	@Test
	public void aReopenedFeedLoadsPageOneAgainOnPull() {
		// Twice, so state left by the first screen must not change what the second loads: each
		// round reaches the same 12 rows.
		for (int opened = 0; opened < 2; opened++) {
			open();
			scroll(200);
			Device.pull(list, -(list.getHeight() - 12));
			Device.waitFor(() -> list.getCount() == 12 + 2);
			// back(null) closes the screen before the next round.
			circle.back(null);
		}
	}

	@Test
	public void emptyFirstAnswerShowsTheEmptyButton() throws IOException {
		// A private copy of the stub data whose circle.json holds an empty array, served by its
		// own Server.
		File data = Files.createTempDirectory("circle").toFile();
		for (File f : new File("stubs/server/data").listFiles()) {
			Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		}
		Files.write(new File(data, "circle.json").toPath(), "[]".getBytes());
		Server empty = new Server(0, data);
		// Moves every address to the new server before the screen opens.
		MeldeliaApplication.applyServerRoot(empty.root);
		try {
			loginAs("10003");
			FriendCircleActivity screen = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
			View none = screen.findViewById(R.id.z_noOrderTv);
			// With no moments in the first answer, the empty-state view becomes visible.
			Device.waitFor(() -> none.getVisibility() == View.VISIBLE);
		} finally {
			// Stopped even when the wait fails.
			empty.stop();
		}
	}

	@Test
	public void thumbnailOpensThePagerAtItsPicture() {
		open();
		// Clicks the second thumbnail, index 1.
		list.getChildAt(1).findViewById(R.id.z_circleImg2).performClick();
		Intent intent = shadowOf(circle).getNextStartedActivity();
		// Builds the pager screen from the intent the click started.
		ViewPager pager = (ViewPager) Robolectric.buildActivity(ViewPagerFromNetActivity.class, intent).setup().get().findViewById(R.id.z_photoPager);
		// Opens at the clicked picture out of the moment's 3.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
		String second = intent.getStringArrayListExtra("oneUserShowLists").get(1);
		// A picture address is the root, the pengyouquan path, then the user id, the moment's time
		// stamp and the index.
		assertEquals(server.root + "app/img/pengyouquan/10003_20141212090000000_1.jpg", second);
		// The pager tags each page's image with its address.
		ImageView shown = (ImageView) pager.findViewWithTag(second);
		Device.waitFor(() -> shown.getDrawable() != null);
	}

	@Test
	public void rowDialogCopiesTheTextSavesThePicturesAndOffersThemToWeChat() throws Exception {
		ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(weChat);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		pm.addIntentFilterForActivity(weChat, filter);
		open();
		// a large first picture: the last one's download ends first
		String photos = "app/img/pengyouquan/10003_20141212090000000_";
		// 8 << 20 is 8,388,608 bytes.
		server.files.put(photos + "0.jpg", new byte[8 << 20]);
		list.getChildAt(1).performClick();
		// The row's click opens a dialog; its confirm button starts the copy, the saving and the
		// share.
		ShadowDialog.getLatestDialog().findViewById(R.id.z_myinfoModifyOK).performClick();
		ClipboardManager clipboard = (ClipboardManager) circle.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("分享一下店里的新陈列", clipboard.getText().toString());
		// each picture's thread asks for a scan once its file is closed; the last index's thread may
		// start the chooser while the others still download
		Device.waitFor(() -> scans() >= 3 && shadowOf(circle).peekNextStartedActivity() != null);
		for (int i = 0; i < 3; i++) {
			// Each picture saved under its remote file name in the download folder, and not empty.
			assertTrue(new File(MainActivityHX.UserFolderImgDownLoad + "10003_20141212090000000_" + i + ".jpg").length() > 0);
		}
		// Exactly one scan per picture, none repeated.
		assertEquals(3, scans());
		Intent chooser = shadowOf(circle).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.tencent.mm", share.getPackage());
		assertEquals("image/*", share.getType());
		// The share names picture 0's saved file.
		assertEquals(Uri.fromFile(new File(MainActivityHX.UserFolderImgDownLoad + "10003_20141212090000000_0.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// a picture the server lacks: the dialog closes once all downloads end, and nothing is shared
		server.files.remove(photos + "2.jpg");
		list.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.z_myinfoModifyOK).performClick();
		// The latest dialog now is the progress dialog shown during the downloads.
		Dialog progress = ShadowDialog.getLatestDialog();
		Device.waitFor(() -> !progress.isShowing());
		// Waits for every download thread to end, so a late share would have started by now.
		Device.waitFor(() -> Device.noThreadRuns(FriendCircleActivity.class));
		// No chooser after a failed download.
		assertNull(shadowOf(circle).peekNextStartedActivity());
	}

	/** The media scans asked for so far; the download threads add to the list while the test reads it. */
	private static long scans() {
		// Copied first so the stream counts a fixed snapshot.
		List<Intent> sent = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
		return sent.stream().filter(b -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(b.getAction())).count();
	}

	@Test
	public void feedServerPagesNewestFirstWithPictureAddressesAndRefusesAnUnknownUser() {
		JsonObject request = new JsonObject();
		// 1018 is the feed request code here, asking page 1 with size 10.
		request.addProperty("p", 1018);
		request.addProperty("UserID", "10001");
		request.addProperty("PageSize", "10");
		request.addProperty("PageIndex", "1");
		JsonArray page = JsonParser.parseString(server.answer(request).get("FriendsCircleList").getAsString()).getAsJsonArray();
		// User 10001's page 1 holds two moments, newer first.
		assertEquals(2, page.size());
		JsonObject older = page.get(0).getAsJsonObject(), oldest = page.get(1).getAsJsonObject();
		assertEquals("20141202090000000", older.get("timestamp").getAsString());
		assertEquals("本月积分活动开始了", older.get("fccontent").getAsString());
		assertEquals(10004, older.get("userid").getAsLong());
		assertEquals("4", older.get("level").getAsString());
		String photos = server.root + "app/img/pengyouquan/10004_20141202090000000_";
		// Several pictures are joined with '#', each a full address.
		assertEquals(photos + "0.jpg#" + photos + "1.jpg", older.get("photo").getAsString());
		// A moment without pictures has photo "0".
		assertEquals("0", oldest.get("photo").getAsString());

		request.addProperty("PageIndex", "2");
		// Past the last page the list is "0", not an empty array.
		assertEquals("0", server.answer(request).get("FriendsCircleList").getAsString());
		request.addProperty("UserID", "99999");
		JsonObject refused = server.answer(request);
		// An unknown user is refused with Mark "0" and a content text.
		assertEquals("0", refused.get("Mark").getAsString());
		assertEquals("用户不存在", refused.get("Content").getAsString());
	}
}
