/*
 * Sends one fire-and-forget broadcast built from a file path. sendBroadcast returns at once
 * without waiting for the scan, so the file may not be in the gallery yet when this method
 * returns.
 */
package pri.z.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class UtilsTrans {
	/** Asks the media scanner to add a saved file to the device's gallery. */
	public static void scanFileAsync(Context context, String filePath) {
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(filePath)));
		context.sendBroadcast(scanIntent);
	}
}
