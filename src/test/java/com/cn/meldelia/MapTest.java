/*
 * Tests the map screen's overlay of people around and its pie menu, and the server's nearby
 * search. MainActivityHX.longitude and latitude are static, so the @After method puts them back to
 * 0 for later tests. people reads the overlay's private itemList by reflection. drawn records each
 * text a view draws together with its point, and tap sends a down and an up at a point, which
 * together let the menu's drawn labels be tapped.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.map.MapView;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import harness.AppTest;
import harness.Device;
import pri.h.semap.arroundPersonpleOverlay;
import pri.h.semap.myMap;
import pri.z.main.MainActivity;
import pub.httptransfer.creatPoi;

public class MapTest extends AppTest {
	@After
	public void forgetPlace() {
		MainActivityHX.longitude = 0;
		MainActivityHX.latitude = 0;
	}

	@SuppressWarnings("unchecked")
	private static List<CloudPoiInfo> people(arroundPersonpleOverlay overlay) {
		try {
			// A missing or inaccessible field is rethrown as an AssertionError, so the test fails
			// rather than erroring on a checked exception.
			Field f = arroundPersonpleOverlay.class.getDeclaredField("itemList");
			f.setAccessible(true);
			return (List<CloudPoiInfo>) f.get(overlay);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts a view draws, each with the point it is drawn at. */
	private static Map<String, PointF> drawn(View view) {
		Map<String, PointF> texts = new LinkedHashMap<String, PointF>();
		// A Canvas over a bitmap of the view's size whose drawText only records. A repeated string
		// keeps its first position in the map's order, but takes the later point.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.put(text, new PointF(x, y));
			}
		});
		return texts;
	}

	private static void tap(View view, PointF at) {
		long t = SystemClock.uptimeMillis();
		// Both events share downTime t, and the up comes 50 ms later, well under the long-press
		// timeout, so the view takes them as a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
	}

	@Test
	public void tappingAPersonAroundShowsTheMenuOfMyPlace() {
		MainActivityHX.longitude = 116.404;
		MainActivityHX.latitude = 39.915;
		myMap map = Robolectric.buildActivity(myMap.class).setup().get();
		arroundPersonpleOverlay overlay = (arroundPersonpleOverlay) ((MapView) map.findViewById(R.id.h_mapView)).getOverlays().get(0);
		// Two people are found around the set place, in the order of the titles checked below.
		Device.waitFor(() -> people(overlay).size() == 2);
		assertEquals("店主孙七", people(overlay).get(0).title);
		assertEquals("区代赵六", people(overlay).get(1).title);

		overlay.onTap(0);
		// a second tap shows its menu in place of the first
		overlay.onTap(0);
		// A width above 0 shows the menu has been laid out, so its drawn points can be read.
		Device.waitFor(() -> myMap.PieMenu.getWidth() > 0);
		assertEquals(myMap.mapLayout, myMap.PieMenu.getParent());
		Map<String, PointF> shown = drawn(myMap.PieMenu);
		// The menu draws its two buttons first, then a line with the place's latitude and
		// longitude taken from the static fields.
		assertEquals("[确认, 取消, 纬度:39.915精度:116.404]", shown.keySet().toString());
		tap(myMap.PieMenu, shown.get("取消"));
		// Cancel removes the menu from mapLayout, leaving one child there.
		assertNull(myMap.PieMenu.getParent());
		assertEquals(1, myMap.mapLayout.getChildCount());

		overlay.onTap(1);
		Device.waitFor(() -> myMap.PieMenu.getWidth() > 0);
		// Confirm on the second person's menu finishes the map activity.
		tap(myMap.PieMenu, drawn(myMap.PieMenu).get("确认"));
		assertTrue(map.isFinishing());
	}

	private static Map<String, Long> nearby(String table, int radius) throws IOException {
		// The search runs around the same place the map test sets. The result maps each title to
		// its distance, in reply order.
		URL url = new URL(server.root + "geodata/poi/nearby?geotable_id=" + table + "&location=116.404,39.915&radius=" + radius);
		Map<String, Long> found = new LinkedHashMap<String, Long>();
		try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			JsonArray contents = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("contents");
			contents.forEach(e -> found.put(e.getAsJsonObject().get("title").getAsString(), e.getAsJsonObject().get("distance").getAsLong()));
		}
		return found;
	}

	@Test
	public void nearbySearchKeepsToTheRadiusAndTheTable() throws IOException {
		Map<String, Long> around = nearby("49441", 5000);
		assertEquals("[店主孙七, 区代赵六]", around.keySet().toString());
		// Within 5000 both people come back, one nearer than 300 and one farther, so a radius of
		// 300 keeps only the nearer one.
		assertTrue(around.get("店主孙七") < 300 && around.get("区代赵六") > 300);
		assertEquals("[店主孙七]", nearby("49441", 300).keySet().toString());

		creatPoi poi = new creatPoi();
		poi.setTitle("myTitle");
		poi.setAddress("13900000009");
		poi.setLongitude(116.404);
		poi.setLatitude(39.915);
		poi.setGeotable_id("49442");
		poi.setColumnkey(new HashMap<String, Object>());
		// The point sent with table 49442 must appear only in that table, at distance 0 because it
		// sits at the search centre.
		MainActivity.sendToBaidu(poi, "20141201123456789", 49442);
		assertEquals("[店主孙七]", nearby("49441", 300).keySet().toString());
		assertEquals("{myTitle=0}", nearby("49442", 300).toString());
	}
}
