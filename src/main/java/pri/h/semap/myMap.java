/*
 * Shows the map at the device's place and fills an overlay with the people a nearby query on a
 * cloud table returns. onCreate builds the overlay at the point taken from MainActivityHX's
 * latitude and longitude, then runs searchAround on a new thread. That thread posts the result to
 * myHandler, which hands the list to the overlay and redraws the map on the main thread. onResume
 * installs myHandler and myMessenger as the application's current ones, so messages routed through
 * MeldeliaApplication reach this screen while it is in front. mapLayout, currentpoint and PieMenu
 * are static and so are shared with other classes.
 */
package pri.h.semap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.widget.LinearLayout;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pri.h.uitool.RadialMenuWidget;
import pri.z.main.MainActivity;
import pub.application.MeldeliaApplication;

/** The map of the people around: the device's place and, on its overlay, the people of the cloud table arroundpersonPOI near it. */
public class myMap extends Activity {
	/** How far around the device people are looked for (metres). */
	private static final int RADIUS = 5000;

	public static LinearLayout mapLayout;
	/** The device's place. */
	public static GeoPoint currentpoint;
	public static RadialMenuWidget PieMenu;

	private MapView mapView;
	private arroundPersonpleOverlay overlay;

	private final Handler myHandler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The message code is also the table id used in the query, and other messages reaching
			// this handler through MeldeliaApplication are ignored.
			if (msg.what == baiduCloudStoreTableNumber.arroundpersonPOI) {
				// The cast is unchecked; this class only posts searchAround's list under this
				// code.
				overlay.setListOfCloudPoiInfo((List<CloudPoiInfo>) msg.obj);
				mapView.invalidate();
			}
		}
	};
	private final Messenger myMessenger = new Messenger(myHandler);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_mymap);
		mapLayout = (LinearLayout) findViewById(R.id.h_mapLayout);
		mapView = (MapView) findViewById(R.id.h_mapView);
		// GeoPoint takes whole microdegrees, so a latitude of 31.2304 becomes 31230400 after
		// rounding.
		currentpoint = new GeoPoint((int) Math.round(MainActivityHX.latitude * 1E6), (int) Math.round(MainActivityHX.longitude * 1E6));
		overlay = new arroundPersonpleOverlay(getResources().getDrawable(R.drawable.h_marker), mapView, this);
		mapView.getOverlays().add(overlay);
		// The network read runs off the main thread, and the result comes back through the handler
		// because the overlay and map must be touched on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<CloudPoiInfo> around = searchAround(currentpoint);
				// A failed read posts nothing and leaves the overlay as it was.
				if (around != null) {
					myHandler.obtainMessage(baiduCloudStoreTableNumber.arroundpersonPOI, around).sendToTarget();
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on every resume, so whichever screen resumed last receives the routed
		// messages.
		MeldeliaApplication.currentMessenger = myMessenger;
		MeldeliaApplication.currentHandler = myHandler;
	}

	/** The people of arroundpersonPOI within RADIUS of point, nearest first; null when the cloud tables can't be read. */
	private static List<CloudPoiInfo> searchAround(GeoPoint point) {
		// Longitude comes first, turned back from microdegrees: 121473700 gives 121.4737.
		String url = MainActivity.CloudTableURL + "poi/nearby?geotable_id=" + baiduCloudStoreTableNumber.arroundpersonPOI
				+ "&location=" + point.getLongitudeE6() / 1E6 + "," + point.getLatitudeE6() / 1E6 + "&radius=" + RADIUS;
		try (InputStream in = new URL(url).openStream()) {
			JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			List<CloudPoiInfo> around = new ArrayList<CloudPoiInfo>();
			// Each record's location array holds longitude at index 0 and latitude at index 1; a
			// record lacking title, address or distance throws, and the whole list is then
			// dropped.
			for (JsonElement e : reply.getAsJsonArray("contents")) {
				JsonObject record = e.getAsJsonObject();
				JsonArray location = record.getAsJsonArray("location");
				CloudPoiInfo info = new CloudPoiInfo();
				info.title = record.get("title").getAsString();
				info.address = record.get("address").getAsString();
				info.longitude = location.get(0).getAsDouble();
				info.latitude = location.get(1).getAsDouble();
				info.distance = record.get("distance").getAsInt();
				around.add(info);
			}
			return around;
		} catch (Exception e) {
			Log.w("myMap", "people around not read from " + url, e);
			return null;
		}
	}
}
