/*
 * Robolectric tests of sharing a moment to the friend circle: choosing photos through the picker,
 * the photo limit, deleting a photo from the viewer, and the checks that run before sending. A
 * test fills the fake media store Album with pictures, opens ShareMoment with a send intent
 * through share, then drives each child screen with open and answer. Because activity results are
 * not delivered between screens under Robolectric, answer hands each one back by hand. The grid
 * and the photo lists the screen keeps are read through waitForGrid until the loaded pictures
 * catch up.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.velrelix.activity.FriendCircleActivity;
import harness.AppTest;
import harness.Device;
import pri.z.build.ShareMoment;
import pri.z.build.ShareMomentPhotoThread;
import pri.z.main.MainActivity;
import pri.z.selectphoto.Bimp;
import pri.z.selectphoto.FileSelectUtils;
import pri.z.selectphoto.TestPicActivity;
import pri.z.selectphoto.ViewPagerNow;

public class ShareTest extends AppTest {
	/** The device's media store: the pictures in paths. */
	public static class Album extends ContentProvider {
		/**
		 * Static and shared by every test, so a test that opens the picker clears it first.
		 */
		static final List<String> paths = new ArrayList<String>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The selection, its args and the sort order are ignored, so every listed path is
			// returned in the order it was added. addRow needs one value per column, so this works
			// only for a one-column projection.
			MatrixCursor c = new MatrixCursor(projection);
			for (String p : paths) {
				c.addRow(new Object[] { p });
			}
			return c;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ShareMoment screen;
	private GridView grid;

	/** A picture in the camera folder, listed by the media store. */
	private static String picture(String name) throws IOException {
		// A 64×48 black JPEG is written under the emulated external storage, so the file really
		// exists for the app to load.
		File f = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
		Album.paths.add(f.getPath());
		return f.getPath();
	}

	/** Opens the share screen as the share sheet would. */
	private void share(String type, String text, String path) {
		// The provider is registered anew for every share, under the media store's authority, so
		// the app's queries reach Album.
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		// With no picture, path is null and the extra is set to null.
		Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, text).putExtra("ShareDetailMoment", path);
		screen = Robolectric.buildActivity(ShareMoment.class, intent).setup().get();
		grid = (GridView) screen.findViewById(R.id.z_shareMomentAddedGridview);
	}

	/** Taps grid cell i; the screen it opens (a class of the pickers) is set up and handed back. */
	private <T extends android.app.Activity> T open(int i, Class<T> next) {
		// Cell i is clicked with a null view; the screen is expected to have started its child for
		// a result.
		grid.performItemClick(null, i, i);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(next.getName(), started.intent.getComponent().getClassName());
		// The child is built from the very intent the share screen started, so it sees the same
		// extras.
		return Robolectric.buildActivity(next, started.intent).setup().get();
	}

	/** Hands the finished screen's answer back to the share screen, as the system does. */
	private void answer(android.app.Activity finished) {
		assertTrue(finished.isFinishing());
		// receiveResult finds the request code by matching the intent the share screen started, so
		// the finished screen's own intent is passed back.
		shadowOf(screen).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	private void waitForGrid(int pictures) {
		// The grid always has one cell more than there are pictures: the add cell, which follows
		// them (cell 0 with no picture, cell 1 with one).
		Device.waitFor(() -> Bimp.loadedCount == pictures && FileSelectUtils.ListsUpload.size() == pictures && grid.getCount() == pictures + 1);
	}

	@Test
	public void momentWithTwoPickedPhotosReachesTheTopOfTheCircle() throws IOException {
		loginAs("10003");
		Album.paths.clear();
		picture("a.jpg");
		picture("b.jpg");
		// deleted, but still listed by the media store: the grid leaves it out
		new File(picture("gone.jpg")).delete();
		share("text/plain", "今天到货了", null);
		TestPicActivity picker = open(0, TestPicActivity.class);
		GridView photos = (GridView) picker.findViewById(R.id.z_selectPhotoGrid);
		photos.performItemClick(null, 0, 0);
		photos.performItemClick(null, 1, 1);
		photos.performItemClick(null, 2, 2);
		picker.findViewById(R.id.z_selectPhotoDone).performClick();
		answer(picker);
		waitForGrid(2);
		screen.findViewById(R.id.w_publishemoment).performClick();
		assertTrue(screen.isFinishing());
		Device.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// The upload thread must have ended before the stored moment and its files are read.
		Device.waitFor(() -> Device.noThreadRuns(ShareMomentPhotoThread.class));

		List<JsonObject> table = server.cloud.table("49442");
		// The newest row of the moments table is the moment just shared.
		JsonObject moment = table.get(table.size() - 1);
		assertEquals("今天到货了", moment.get("broadcastcontent").getAsString());
		// The address and age fields are copied from the logged-in user's record, not typed on
		// this screen.
		assertEquals("13900000003", moment.get("address").getAsString());
		assertEquals("33", moment.get("age").getAsString());
		// photo1 joins the key of each uploaded picture with '#'.
		String[] keys = moment.get("photo1").getAsString().split("#");
		assertEquals(2, keys.length);
		Device.waitFor(() -> server.files.containsKey("app/img/pengyouquan/" + keys[0]) && server.files.containsKey("app/img/pengyouquan/" + keys[1]));

		FriendCircleActivity circle = Robolectric.buildActivity(FriendCircleActivity.class).setup().get();
		ListView list = (ListView) circle.findViewById(R.id.z_order_listview);
		Device.waitFor(() -> list.getCount() > 2);
		// Child 0 of the list is not a moment, so child 1 is the newest one.
		View top = list.getChildAt(1);
		assertEquals("今天到货了\n", Device.texts(top));
		// Two pictures show the second image view and hide the third.
		assertEquals(View.VISIBLE, top.findViewById(R.id.z_circleImg2).getVisibility());
		assertEquals(View.GONE, top.findViewById(R.id.z_circleImg3).getVisibility());
	}

	@Test
	public void sharedPictureCanBeJoinedUpToTheLimitAndDeleted() throws IOException {
		loginAs("10003");
		Album.paths.clear();
		String shared = picture("shared.jpg");
		picture("c.jpg");
		picture("d.jpg");
		share("image/*", "看看这个", shared);
		assertEquals("看看这个", ((EditText) screen.findViewById(R.id.w_edittextWriteMoment)).getText().toString());
		// The picture that came with the intent is loaded into the grid before anything is picked.
		waitForGrid(1);
		// The static limit is lowered to 2 and restored to 9 in the finally block, so it cannot
		// leak into later tests.
		MainActivity.selectPtotoNum = 2;
		try {
			TestPicActivity picker = open(1, TestPicActivity.class);
			GridView photos = (GridView) picker.findViewById(R.id.z_selectPhotoGrid);
			photos.performItemClick(null, 1, 1);
			photos.performItemClick(null, 2, 2);
			// The shared picture counts toward the limit, so the first pick (c.jpg) is taken and
			// the second is refused.
			assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
			picker.findViewById(R.id.z_selectPhotoDone).performClick();
			answer(picker);
		} finally {
			MainActivity.selectPtotoNum = 9;
		}
		waitForGrid(2);
		ViewPagerNow viewer = open(0, ViewPagerNow.class);
		// The viewer deletes the picture it shows, here cell 0, the shared one, which leaves c.jpg
		// first.
		viewer.findViewById(R.id.z_photoNowDelete).performClick();
		answer(viewer);
		waitForGrid(1);
		assertTrue(Bimp.paths.get(0).endsWith("c.jpg"));
	}

	@Test
	public void sendRefusesEmptyOrBannedTextAndWaitsForNetworkAndLogin() {
		// No one is logged in yet (AppTest logs out after every test), and text made only of
		// spaces counts as empty.
		share("text/plain", "  ", null);
		EditText text = (EditText) screen.findViewById(R.id.w_edittextWriteMoment);
		View send = screen.findViewById(R.id.w_publishemoment);
		send.performClick();
		assertEquals("请输入", ShadowToast.getTextOfLatestToast());
		text.setText("低价出售枪支");
		send.performClick();
		assertEquals("内容不合法,请重新输入", ShadowToast.getTextOfLatestToast());
		// Banned text is cleared from the field as well as refused.
		assertEquals("", text.getText().toString());

		text.setText("你好");
		send.performClick();
		// Sending while logged out opens the login dialog.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.z_loginOK));

		loginAs("10003");
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		send.performClick();
		// With no active network the screen stays open and the button keeps its label.
		assertFalse(screen.isFinishing());
		assertEquals("发送", ((Button) send).getText().toString());
	}
}
