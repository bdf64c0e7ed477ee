/*
 * Covers the lesson list and lesson content screens, and the server's lesson protocols 412 and
 * 415. rows lays a list out at a fixed size so its rows exist as child views, and other tests use
 * it too. count wraps a protocol handler to tally requests, and openLesson goes from the list to a
 * content screen by tapping a topic. The last test sends getLesson_C and getLessonContent_C
 * directly and compares the ids each reply lists.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.velrelix.activity.LessonContentActivity;
import cn.velrelix.activity.LessonInfoActivity;
import database.qiao.LessonInfoSelectData;
import harness.AppTest;
import harness.Device;
import protocol.infoclass.qiao.getLessonContent_C;
import protocol.infoclass.qiao.getLesson_C;
import pub.application.HTTPResourceURL;
import pub.netservice.GsonInstance;

public class LessonsTest extends AppTest {
	/** The rows the list shows (header and footer rows left out), laid out as on a screen. */
	static List<View> rows(ListView list) {
		// The helper waits for more than two adapter items, then measures and lays out at 480 by
		// 4000 pixels. Without a layout pass the list has no child views to return, and the tall
		// height lets every row of these short lists be created.
		Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<View> rows = new ArrayList<View>();
		// Child indices between the header views and the footer views are kept.
		for (int i = list.getHeaderViewsCount(); i < list.getChildCount() - list.getFooterViewsCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	/** Counts the requests of code p the server answers. */
	private int[] count(int p) {
		int[] n = { 0 };
		server.Server.Handler h = server.protocol.get(p);
		// The handler in place is wrapped rather than replaced, so replies stay the same and only
		// n[0] grows. The one-element array lets the lambda change the count.
		server.protocol.put(p, request -> {
			n[0]++;
			return h.handle(request);
		});
		return n;
	}

	private static int status(String url) throws IOException {
		// Opens a plain HTTP connection and returns its status code, used to check that the server
		// serves the URL.
		return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
	}

	/** Opens the lesson list as level 3 and taps the row showing topic; returns the intent it starts. */
	private static Intent openLesson(String topic) {
		// Every row whose text starts with topic is tapped. The last started intent is returned,
		// which is null if no row matched.
		Activity list = Robolectric.buildActivity(LessonInfoActivity.class).setup().get();
		for (View row : rows((ListView) list.findViewById(R.id.h_lessoninfo_listview))) {
			if (Device.texts(row).startsWith(topic)) {
				row.performClick();
			}
		}
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void lessonListShowsTheLessonsOfMyLevelAndOpensOne() throws IOException {
		loginAs("10003");
		// The counter is installed before the activity is built, so the first fetch is counted
		// too.
		int[] asked = count(412);
		Activity activity = Robolectric.buildActivity(LessonInfoActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.h_lessoninfo_listview);
		List<View> rows = rows(list);
		assertEquals(2, rows.size());
		// Each row shows topic, teacher, a 17-digit time, place and summary, each followed by a
		// newline.
		assertEquals("门店销售技巧\n省代李四\n20141110140000000\n省公司会议室\n接待顾客、介绍产品与促成订单\n", Device.texts(rows.get(0)));
		assertTrue(Device.texts(rows.get(1)).startsWith("新品知识讲座\n总代王五"));
		// The logo's tag holds the teacher's avatar URL for 10004, and the server answers it with
		// 200.
		String avatar = (String) rows.get(0).findViewById(R.id.h_lesson_logo).getTag();
		assertEquals(HTTPResourceURL.getTouxiangURL("10004"), avatar);
		assertEquals(200, status(avatar));
		// a pull down asks again, and once answered (the adapter set again) so does a pull up
		ListAdapter shown = list.getAdapter();
		Device.pull(list, 300);
		Device.waitFor(() -> list.getAdapter() != shown);
		Device.pull(list, -300);
		// Three 412 requests: the first load, the pull down and the pull up.
		Device.waitFor(() -> asked[0] == 3);
		rows.get(1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LessonContentActivity.class.getName(), intent.getComponent().getClassName());
		// The tapped second row passes its lesson, classid 1, as the serializable extra
		// lessonInfo.
		assertEquals(1, ((LessonInfoSelectData) intent.getSerializableExtra("lessonInfo")).getClassid());
	}

	@Test
	public void lessonShowsAllItsAudioRowsAndARowPlaysItsAddress() throws IOException {
		loginAs("10003");
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every player created is recorded. Every source reports 1000 ms long with no preparation
		// delay, so playback can start at once.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		int[] asked = count(415);
		Activity activity = Robolectric.buildActivity(LessonContentActivity.class, openLesson("新品知识讲座")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.h_lessoninfo_listview);
		List<View> rows = rows(list);
		// Four rows: the first repeats the lesson itself, followed by its entries.
		assertEquals(4, rows.size());
		assertEquals("新品知识讲座\n总代王五\n20141103093000000\n总部培训室\n本季新品的成分、用法与卖点\n", Device.texts(rows.get(0)));
		// the entries oldest first; the last one plays its own address
		assertEquals(HTTPResourceURL.getTouxiangURL("10004"), rows.get(3).findViewById(R.id.h_lessoncontent_logo).getTag());
		View play = rows.get(3).findViewById(R.id.h_lessoncontent_audio);
		// The audio button's background comes from h_audio_play before the tap and h_audio_playing
		// once the player has started.
		assertEquals(R.drawable.h_audio_play, shadowOf(play.getBackground()).getCreatedFromResId());
		play.performClick();
		Device.waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
		// The URL is built from the teacher id and the entry's time. The player's source must
		// equal it, and the server must answer it with 200.
		String url = HTTPResourceURL.getAudioRecordingURL("10004", "20141103094500000");
		assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
		assertEquals(200, status(url));
		assertEquals(R.drawable.h_audio_playing, shadowOf(play.getBackground()).getCreatedFromResId());
		// a pull down asks again and keeps each entry once; a pull up then asks again
		ListAdapter shown = list.getAdapter();
		Device.pull(list, 300);
		Device.waitFor(() -> list.getAdapter() != shown);
		// After the pull down there have been two requests, the first load and the pull, and still
		// four rows, so entries already shown are not added a second time.
		assertEquals(2, asked[0]);
		assertEquals(4, rows(list).size());
		Device.pull(list, -300);
		Device.waitFor(() -> asked[0] == 3);
	}

	@Test
	public void aSecondLessonShowsOnlyItsOwnRows() {
		loginAs("10003");
		Activity first = Robolectric.buildActivity(LessonContentActivity.class, openLesson("新品知识讲座")).setup().get();
		assertEquals(4, rows((ListView) first.findViewById(R.id.h_lessoninfo_listview)).size());
		// The first screen is finished before the second is built from a fresh tap in the list.
		first.finish();
		Activity second = Robolectric.buildActivity(LessonContentActivity.class, openLesson("门店销售技巧")).setup().get();
		List<View> rows = rows((ListView) second.findViewById(R.id.h_lessoninfo_listview));
		// The second lesson shows three rows and none of the first lesson's four.
		assertEquals(3, rows.size());
		assertTrue(Device.texts(rows.get(0)).startsWith("门店销售技巧"));
	}

	private static String ids(JsonObject reply, String list, String key) {
		StringBuilder sb = new StringBuilder();
		// The list field is itself a JSON string and is parsed again here. Each id is followed by
		// a space, giving forms such as "3 1 ".
		for (JsonElement e : JsonParser.parseString(reply.get(list).getAsString()).getAsJsonArray()) {
			sb.append(e.getAsJsonObject().get(key).getAsString()).append(' ');
		}
		return sb.toString();
	}

	private static JsonObject ask(Object request) {
		return server.answer(JsonParser.parseString(GsonInstance.getG().toJson(request)).getAsJsonObject());
	}

	@Test
	public void theServerFiltersLessonsByLevelAndEntriesByLesson() {
		String t = "20141201120000000";
		// Account 10005 is answered with classids 3 then 1, and account 10001 with 4, 2 and 1. The
		// content request for lesson 2 lists entries 202 then 201.
		assertEquals("3 1 ", ids(ask(new getLesson_C("10005", t, "0", "0", t, "0", "5", "5", "0", "0", "0", "0", "0", "1000", "0")), "LessonInfoSelectDataList", "classid"));
		assertEquals("4 2 1 ", ids(ask(new getLesson_C("10001", t, "0", "0", t, "0", "1", "1", "0", "0", "0", "0", "0", "1000", "0")), "LessonInfoSelectDataList", "classid"));
		assertEquals("202 201 ", ids(ask(new getLessonContent_C("10003", t, "0", "2", "0", t, "0", "0", "0", "0", "0", "0", "200", "0")), "LessonContentSelectDataList", "classcontentid"));
		// With 9 in place of 2 the reply carries the string "0" instead of a list.
		assertEquals("0", ask(new getLessonContent_C("10003", t, "0", "9", "0", t, "0", "0", "0", "0", "0", "0", "200", "0")).get("LessonContentSelectDataList").getAsString());
	}
}
