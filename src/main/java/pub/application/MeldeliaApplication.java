/*
 * Sets up process-wide state at app start: onCreate fixes the server addresses, opens the shared
 * database adapter and binds QNetService, whose Messenger then lands in serviceMessenger. The
 * static fields let screens and the service share the login, the reply target and the goods chosen
 * on one screen for the next, and getHttpClient gives every network thread one pooled client.
 * applyServerRoot can be called again later to move all addresses at once.
 */
package pub.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import java.lang.reflect.Field;
import java.util.List;

import cn.velrelix.activity.SQLiteDBAdapter;
import database.qiao.CreditGoodData;
import database.qiao.GoodsInfoSelectData;
import database.qiao.UserSelectData;
import pri.z.main.MainActivity;
import pub.netservice.QNetService;

public class MeldeliaApplication extends Application {
	/** The server root the code names; the system property "meldelia.server" replaces it. */
	public static final String DefaultServerRoot = "http://www.app-server.example/";

	/**
	 * Null until the bind in onCreate connects and again after a disconnect, so a sender cannot
	 * count on it right after startup.
	 */
	public static Messenger serviceMessenger;
	public static Messenger currentMessenger;
	public static Handler currentHandler;
	/** The logged-in user's id, "0" for nobody. */
	public static String AccountNumber = "0";
	public static UserSelectData LoginUser;
	public static String LoginName = "0";

	private static List<GoodsInfoSelectData> goodsList;
	private static GoodsInfoSelectData goodsDetail;
	private static CreditGoodData creditGoodData;

	private HttpClient httpClient;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before anything reads an address, so every later request uses the chosen root.
		applyServerRoot(System.getProperty("meldelia.server", DefaultServerRoot));
		SQLiteDBAdapter.dbAdapter = new SQLiteDBAdapter(this);
		SQLiteDBAdapter.dbAdapter.open();
		bindService(new Intent(this, QNetService.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				serviceMessenger = new Messenger(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				serviceMessenger = null;
			}
		}, Context.BIND_AUTO_CREATE);
	}

	/** Points every server address of the code (HTTPResourceURL's roots, the protocol and cloud-table addresses) at root. */
	public static void applyServerRoot(String root) {
		try {
			// getFields sees only public fields, and each must be a static String here, since
			// get(null) reads a static value and the cast expects a String.
			for (Field f : HTTPResourceURL.class.getFields()) {
				String value = (String) f.get(null);
				if (value.startsWith("http://")) {
					// Keeps the path after the host: indexOf from 7 finds the slash that ends the
					// host, so a value ending in app/img/ after its host becomes root +
					// "app/img/"; root therefore needs its trailing slash.
					f.set(null, root + value.substring(value.indexOf('/', 7) + 1));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		// Rebuilt after the loop so each upload address is its freshly rewritten root plus
		// UploadFileName.
		HTTPResourceURL.UploadTouXiangURL = HTTPResourceURL.TouXiangImageRootPath + HTTPResourceURL.UploadFileName;
		HTTPResourceURL.UploadAudioRecordingURL = HTTPResourceURL.JiaoxueAudioRootPath + HTTPResourceURL.UploadFileName;
		HTTPResourceURL.UploadBillCutURL = HTTPResourceURL.BillCutRootPath + HTTPResourceURL.UploadFileName;
		QNetService.ProtocolURL = root + "app/protocol.php";
		MainActivity.CloudTableURL = root + "geodata/";
	}

	/** One client for all threads (http: Android's own copy of the ssl classes is older than the client's). */
	public synchronized HttpClient getHttpClient() {
		// Lazy creation under the method's lock, so worker threads calling this together still
		// share one client.
		if (httpClient == null) {
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
			// Up to 8 pooled connections per host, more than QNetService's 4 workers use at once.
			manager.setDefaultMaxPerRoute(8);
			httpClient = HttpClients.custom().setConnectionManager(manager).build();
		}
		return httpClient;
	}

	public static List<GoodsInfoSelectData> getGoodsList() {
		return goodsList;
	}

	public static void setGoodsList(List<GoodsInfoSelectData> list) {
		goodsList = list;
	}

	public static GoodsInfoSelectData getGoodsDetail() {
		return goodsDetail;
	}

	public static void setGoodsDetail(GoodsInfoSelectData goods) {
		goodsDetail = goods;
	}

	public static CreditGoodData getCreditGoodData() {
		return creditGoodData;
	}

	public static void setCreditGoodData(CreditGoodData data) {
		creditGoodData = data;
	}
}
