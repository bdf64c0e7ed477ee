/*
 * Holds settings other screens read, the cloud table address and the picture limit, plus
 * sendToBaidu. sendToBaidu form-encodes a record, POSTs it to poi/create under CloudTableURL and
 * returns the reply text, or null on any network or server failure. It blocks on the network, so
 * callers must run it off the main thread. Every member is static, and the class has no Activity
 * behaviour.
 */
package pri.z.main;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import pub.httptransfer.creatPoi;

public class MainActivity {
	/** The cloud tables' address; MeldeliaApplication points it at the server setting. */
	public static String CloudTableURL = "http://www.app-server.example/geodata/";
	/** How many pictures the photo picker lets a moment have in all. */
	public static int selectPtotoNum = 9;

	/** Writes one record into the cloud table named by the record's geotable_id; answers the server's reply. */
	public static String sendToBaidu(creatPoi poi, String time, int table) {
		StringBuilder form = new StringBuilder();
		field(form, "title", poi.getTitle());
		field(form, "address", poi.getAddress());
		field(form, "longitude", String.valueOf(poi.getLongitude()));
		field(form, "latitude", String.valueOf(poi.getLatitude()));
		field(form, "coord_type", String.valueOf(poi.getCoord_type()));
		field(form, "geotable_id", poi.getGeotable_id());
		// Extra columns follow the fixed ones, and each value goes through String.valueOf, so a
		// null value is sent as "null".
		if (poi.getColumnkey() != null) {
			for (Map.Entry<String, Object> e : poi.getColumnkey().entrySet()) {
				field(form, e.getKey(), String.valueOf(e.getValue()));
			}
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(CloudTableURL + "poi/create").openConnection();
			// Turning output on makes HttpURLConnection send a POST.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				byte[] buf = new byte[4096];
				// Reads until the stream reports its end.
				for (int n; (n = in.read(buf)) > 0;) {
					reply.write(buf, 0, n);
				}
			}
			return reply.toString("UTF-8");
		} catch (Exception e) {
			// table and time appear only in this log message and are not sent.
			Log.w("MainActivity", "cloud table " + table + " at " + time + " not written", e);
			return null;
		}
	}

	private static void field(StringBuilder form, String name, String value) {
		try {
			// The first field gets no leading "&", and only values are encoded: a title of "a b&c"
			// becomes title=a+b%26c. A null fixed value makes URLEncoder throw
			// NullPointerException, which escapes sendToBaidu because these calls run before its
			// try.
			form.append(form.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch does not run.
			throw new IllegalStateException(e);
		}
	}
}
