/*
 * Runnable for a worker thread: run sends the local file as the body of a request to the upload
 * address, with remoteName as a URL-encoded name parameter, then reads the reply so the exchange
 * completes.
 */
package pub.util;

import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import pub.application.HTTPResourceURL;

/** Uploads one file under a name: type 4 is a friend-circle picture (the pengyouquan upload address). */
public class Client2 implements Runnable {
	private final String localFilePath;
	private final String remoteName;
	private final int type;

	public Client2(String localFilePath, String remoteName, int type) {
		this.localFilePath = localFilePath;
		this.remoteName = remoteName;
		this.type = type;
	}

	public void run() {
		String root = type == 4 ? HTTPResourceURL.PengYouQuanRootPath : null;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(root + HTTPResourceURL.UploadFileName + "?name=" + URLEncoder.encode(remoteName, "UTF-8")).openConnection();
			c.setDoOutput(true);
			try (InputStream in = new FileInputStream(localFilePath); OutputStream out = c.getOutputStream()) {
				byte[] buf = new byte[4096];
				// Copies in 4 KB chunks until read reports the end of the file.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			}
			// Opening the response makes the connection send the body and wait for the server's
			// answer.
			c.getInputStream().close();
		} catch (Exception e) {
			// The failure is only logged; nothing retries and the caller is not told.
			Log.w("Client2", "upload of " + localFilePath + " as " + remoteName + " failed", e);
		}
	}
}
