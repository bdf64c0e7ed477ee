/*
 * Runs an update offer in three stages. A dialog shows on the caller's thread, a background thread
 * copies the URL's bytes into a file, and a runnable posted to the main looper then either shows a
 * failure toast or opens the file with the package installer. The context given to
 * showDownLoadDialog is held by both runnables until the download finishes. The target file is
 * named after the URL's last path segment, inside folder.
 */
package pri.z.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Offers a newer version: asks, downloads the file into a folder and hands it to the system installer. */
public class VersionUpdate {
	public void showDownLoadDialog(final Context context, final String url, final String folder) {
		new AlertDialog.Builder(context).setTitle("版本更新").setMessage("发现新版本，是否下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(context, "正在下载...", Toast.LENGTH_SHORT).show();
						download(context, url, new File(folder, url.substring(url.lastIndexOf('/') + 1)));
					}
				}).setNegativeButton("取消", null).show();
	}

	private void download(final Context context, final String url, final File file) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done;
				// Try-with-resources closes both streams on every path. Any exception, including a
				// folder that does not exist when FileOutputStream opens, ends in done = false.
				try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					done = true;
				} catch (Exception e) {
					done = false;
				}
				// The lambda-style inner runnable needs an effectively final copy, because done is
				// assigned in two branches.
				final boolean ok = done;
				// Toasts and startActivity need the main thread, so the outcome is posted there
				// instead of being handled on the download thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (!ok) {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent install = new Intent(Intent.ACTION_VIEW);
						install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						// Needed because context may not be an Activity; starting an activity from
						// another kind of context without a new task fails.
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(install);
					}
				});
			}
		}).start();
	}
}
