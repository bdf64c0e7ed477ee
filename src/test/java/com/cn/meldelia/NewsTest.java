/*
 * Drives the news tab of the main activity against the server replacement: the hot-news carousel,
 * the paged news list with pull down and pull up, the empty state, the page screen with its menu,
 * and the hot-news cache table. openNews logs in, builds the activity, switches to the news tab
 * and returns the NewsFragment's view. It keeps the controller in main, so tests can read started
 * intents and pause, stop or destroy the screen. Some tests replace the AsyncTask executor before
 * opening, to decide when the carousel's background wait ends.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.easemob.chatuidemo.activity.MainActivityHX;
import com.easemob.chatuidemo.activity.NewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import cn.velrelix.activity.SQLiteDBAdapter;
import cn.velrelix.activity.WebLoadTopRightDialog;
import cn.velrelix.activity.WebUrlLoadActivity;
import database.qiao.HotNews;
import harness.AppTest;
import harness.Device;
import pri.z.main.XListView;
import server.Server;

public class NewsTest extends AppTest {
	/**
	 * Set by openNews; tests use it to read intents the activity started and to move it through
	 * pause, stop and destroy.
	 */
	private ActivityController<MainActivityHX> main;

	/** Logs in as id and opens the launcher's news tab. */
	private View openNews(String id) {
		loginAs(id);
		main = Robolectric.buildActivity(MainActivityHX.class).setup();
		main.get().findViewById(R.id.hx_tab_news).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment in hx_fragment_container only exists after the looper idle above has
		// committed the tab switch.
		return ((NewsFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.hx_fragment_container)).getView();
	}

	private static int resOf(View v) {
		// The drawable resource a view's background came from, so focused and normal dots can be
		// told apart.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void carouselShowsTheLevelsHotNewsAdvancesAndOpensTheLink() {
		// reqImage waits 6 s in doInBackground; an interrupted wait ends at once and builds the same carousel
		ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(() -> {
			Thread.currentThread().interrupt();
			r.run();
		}).start());
		View news = openNews("10003");
		LinearLayout dots = news.findViewById(R.id.container_view);
		ViewPager vp = news.findViewById(R.id.vp);
		// One dot per hot news item; level 3 has three.
		Device.waitFor(() -> dots.getChildCount() == 3);
		assertEquals(3, vp.getAdapter().getCount());
		// The carousel starts on its first page, so only the first dot is focused.
		assertEquals(R.drawable.dot_focused, resOf(dots.getChildAt(0)));
		assertEquals(R.drawable.dot_normal, resOf(dots.getChildAt(1)));
		// oldest first: hot news 2, 3, 1 (4 is for level 4)
		ImageView first = (ImageView) vp.getChildAt(0);
		// The tag holds the image URL; hot news 2 comes first.
		assertEquals(server.root + "app/news/hot/2.jpg", first.getTag());
		Device.waitFor(() -> first.getDrawable() != null);

		// Waiting for item 1 shows that the carousel advances on its own and moves the focus to
		// the second dot.
		Device.waitFor(() -> vp.getCurrentItem() == 1);
		assertEquals(R.drawable.dot_normal, resOf(dots.getChildAt(0)));
		assertEquals(R.drawable.dot_focused, resOf(dots.getChildAt(1)));

		// Clicking the first picture opens its link in WebUrlLoadActivity, passed as the WebUrl
		// extra.
		first.performClick();
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(WebUrlLoadActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(server.root + "app/news/hot/2.html", open.getStringExtra("WebUrl"));
		main.pause().stop();
	}

	@Test
	public void aCarouselBuiltAfterThePageIsLeftStaysStill() throws Exception {
		// the 6 s wait ends only after the page is left
		List<Runnable> waits = new ArrayList<Runnable>();
		// Tasks are only collected, never run, so the carousel's wait stays pending until the test
		// runs it by hand.
		ShadowPausedAsyncTask.overrideExecutor(waits::add);
		View news = openNews("10003");
		NewsFragment fragment = (NewsFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.hx_fragment_container);
		// Waits until the fragment has handed over its background task.
		Device.waitFor(() -> !waits.isEmpty());
		main.pause().stop();
		// Runs the held task on a new, already interrupted thread, so its wait ends at once, after
		// the page has been left.
		new Thread(() -> {
			Thread.currentThread().interrupt();
			waits.get(0).run();
		}).start();
		// The three dots still appear, so the carousel is built even though the page was left.
		Device.waitFor(() -> ((ViewGroup) news.findViewById(R.id.container_view)).getChildCount() == 3);
		// Read by reflection: a shut-down scheduledExecutorService means nothing will advance the
		// pages.
		java.lang.reflect.Field scroller = NewsFragment.class.getDeclaredField("scheduledExecutorService");
		scroller.setAccessible(true);
		assertTrue(((ExecutorService) scroller.get(fragment)).isShutdown());
	}

	@Test
	public void aClosedNewsTabStopsAskingForHotNewsThatFail() {
		// Keeps the real 1101 handler and wraps it: each call is counted, and its reply is turned
		// into a refusal with the given content.
		Server.Handler hot = server.protocol.get(1101);
		int[] asked = { 0 };
		server.protocol.put(1101, request -> {
			asked[0]++;
			return Server.refuse(hot.handle(request), "失败");
		});
		// Threads alive before opening, so that only threads started during this test are checked
		// below.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		openNews("10003");
		// Two or more requests show the fragment keeps retrying a failing hot-news request.
		Device.waitFor(() -> asked[0] >= 2);
		main.pause().stop().destroy();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// A new thread whose stack runs code of one of NewsFragment's inner classes belongs to
			// the fragment; each such thread must end after destroy.
			if (!before.contains(t) && Arrays.toString(t.getStackTrace()).contains(NewsFragment.class.getName() + "$")) {
				Device.waitFor(() -> !t.isAlive());
			}
		}
	}

	@Test
	public void listShowsTheLevelsNewsARowOpensItsPageAndPullsAskForPages() throws Exception {
		List<String> asked = new ArrayList<String>();
		Server.Handler news1016 = server.protocol.get(1016);
		// Logs each request as "PageIndex/UserLevel" before passing it on to the real handler.
		server.protocol.put(1016, request -> {
			asked.add(Server.str(request, "PageIndex") + "/" + Server.str(request, "UserLevel"));
			return news1016.handle(request);
		});
		View news = openNews("10003");
		XListView list = news.findViewById(R.id.z_news_listview);
		// The five news of page 0 plus XListView's header and footer, which the list counts as
		// items.
		Device.waitFor(() -> list.getCount() == 5 + 2);
		assertEquals("0/3", asked.get(0));
		String shown = Device.texts(list);
		// The header's text comes first, then the first titles in order; the message shows the
		// whole text on failure.
		assertTrue(shown, shown.startsWith("下拉刷新\n新品上市\n春季新品全面上架\n价格调整通知\n"));
		// This title is not among the titles level 3 is shown here.
		assertFalse(shown.contains("省代会议纪要"));

		// Child 0 is the header, so child 1 is the first news row.
		View row = list.getChildAt(1);
		ImageView logo = row.findViewById(R.id.z_newsLogo);
		assertEquals(server.root + "app/news/logo/1.png", logo.getTag());
		Device.waitFor(() -> logo.getDrawable() != null);
		row.performClick();
		String url = shadowOf(main.get()).getNextStartedActivity().getStringExtra("WebUrl");
		assertEquals(server.root + "app/news/page/1.html", url);
		// The served page contains its own path, so the URL leads to a real page.
		assertTrue(fetch(url).contains("app/news/page/1.html"));

		asked.clear();
		ListAdapter shownBefore = list.getAdapter();
		// A 200 px pull down from the top refreshes, asking page 0 again at the same level.
		Device.pull(list, 200);
		Device.waitFor(() -> !asked.isEmpty());
		assertEquals("0/3", asked.get(0));
		// the reply sets the adapter again (a new header/footer wrapper), which puts the list back at the top
		Device.waitFor(() -> list.getAdapter() != shownBefore);

		// one list request per 10 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Moves to the last news row so the footer comes into sight.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// the drag starts on the footer, "上拉加载更多" (a row takes the touch for its click)
		View footer = list.getChildAt(list.getChildCount() - 1);
		// A negative distance, so the drag goes upward: from the footer's middle to 10 px. A
		// footer at 900–1000 gives 10 - 950 = -940.
		Device.pull(list, 10 - (footer.getTop() + footer.getBottom()) / 2);
		// Page 1 adds two news: seven rows plus the header and footer.
		Device.waitFor(() -> list.getCount() == 7 + 2);
		// The pull up asked for page 1 at level 3.
		assertEquals("1/3", asked.get(asked.size() - 1));
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The two titles of page 1 follow at the end, in this order.
		assertTrue(Device.texts(list).contains("国庆假期安排\n假期发货时间说明\n"));
	}

	@Test
	public void aLevelWithoutNewsShowsTheNoNewsButton() {
		// User 10001 is at level 1, which has neither news nor hot news.
		View news = openNews("10001");
		View noNews = news.findViewById(R.id.z_noNewsTv);
		Device.waitFor(() -> noNews.getVisibility() == View.VISIBLE);
		// The count is 0, not 2, because the list is never given items, so even its header and
		// footer are not counted.
		assertEquals(0, ((XListView) news.findViewById(R.id.z_news_listview)).getCount());
		assertEquals(0, ((ViewGroup) news.findViewById(R.id.container_view)).getChildCount());
	}

	@Test
	public void pageShowsAndItsMenuReloadsCopiesAndOpensTheBrowser() {
		String url = server.root + "app/news/page/2.html";
		// Opens the page screen directly, with the WebUrl extra a news row's click would pass.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebUrlLoadActivity.class).putExtra("WebUrl", url);
		ActivityController<WebUrlLoadActivity> c = Robolectric.buildActivity(WebUrlLoadActivity.class, intent).setup();
		WebUrlLoadActivity web = c.get();
		WebView page = web.findViewById(R.id.z_webView);
		assertEquals(url, shadowOf(page).getLastLoadedUrl());

		// Three menu items; the checks after the loop show they reload the page, copy its URL and
		// open it in a browser.
		int[] items = { R.id.z_topRightDialogFirst, R.id.z_topRightDialogSecond, R.id.z_topRightDialogThird };
		for (int item : items) {
			web.findViewById(R.id.z_webloadMenu).performClick();
			// The menu is started for a result with this request code.
			IntentForResult asked = shadowOf(web).getNextStartedActivityForResult();
			assertEquals(WebLoadTopRightDialog.WebLoadTopRightDialogRequest, asked.requestCode);
			// Robolectric does not start the menu itself, so it is built from the captured intent.
			WebLoadTopRightDialog menu = Robolectric.buildActivity(WebLoadTopRightDialog.class, asked.intent).setup().get();
			assertFalse(menu.isFinishing());
			menu.findViewById(item).performClick();
			assertTrue(menu.isFinishing());
			// Hands the menu's result back to the page screen, as the system would on return.
			shadowOf(web).receiveResult(asked.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		}
		// Exactly one reload, from the first item.
		assertEquals(1, shadowOf(page).getReloadInvocations());
		assertEquals(url, ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// The third item's view intent is the last one the page screen started.
		Intent browser = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());

		((ViewGroup) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void hotNewsCacheKeepsOneRowPerHotid() {
		// The app's shared adapter instance, whose table the test fills and empties itself.
		SQLiteDBAdapter db = SQLiteDBAdapter.dbAdapter;
		assertTrue(db.insertHotNews(new HotNews(7, "1", "a.jpg", "a.html", "1", "0", "3", "王五", "20141101", "20141101")) > 0);
		assertTrue(db.insertHotNews(new HotNews(8, "1", "b.jpg", "b.html", "1", "1", "2", "李四", "20141102", "20141102")) > 0);
		// A second row with hotid 7 is refused with -1, and the first row keeps its values, as the
		// next checks show.
		assertEquals(-1, db.insertHotNews(new HotNews(7, "2", "c.jpg", "c.html", "0", "0", "1", "张三", "20141103", "20141103")));
		List<HotNews> rows = db.queryHotNews();
		assertEquals(2, rows.size());
		// Query order is not relied on; the hotid 7 row is picked either way.
		HotNews a = rows.get(0).getHotid() == 7 ? rows.get(0) : rows.get(1);
		assertEquals("a.jpg", a.getImageurl());
		assertEquals("王五", a.getAuthor());
		// deleteAllHotNews returns how many rows it removed, and an empty table queries as null
		// rather than an empty list.
		assertEquals(2, db.deleteAllHotNews());
		assertNull(db.queryHotNews());
	}
}
