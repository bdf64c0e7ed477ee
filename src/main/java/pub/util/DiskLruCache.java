/*
 * Keys become file names through MD5, so each key gets a fixed 32-digit hex name, and a file's
 * modification time serves as its recency: get touches it, put writes then trims. get and put lock
 * on the cache object.
 */
package pub.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/** Bitmaps kept as files in one directory, the least recently used removed past maxBytes. */
public class DiskLruCache {
	private final File dir;
	private final long maxBytes;

	private DiskLruCache(File dir, long maxBytes) {
		this.dir = dir;
		this.maxBytes = maxBytes;
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		// External cache when storage is mounted and the context returns one, else internal cache.
		File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
		return new File(external != null ? external : context.getCacheDir(), uniqueName);
	}

	public static DiskLruCache openCache(Context context, File cacheDir, long maxBytes) {
		cacheDir.mkdirs();
		return new DiskLruCache(cacheDir, maxBytes);
	}

	private File fileOf(String key) {
		return new File(dir, MD5.Md5(key));
	}

	public synchronized Bitmap get(String key) {
		File f = fileOf(key);
		if (!f.exists()) {
			return null;
		}
		// Marks the file as just used so trim removes it last.
		f.setLastModified(System.currentTimeMillis());
		return BitmapFactory.decodeFile(f.getPath());
	}

	public synchronized void put(String key, Bitmap bitmap) {
		try (OutputStream out = new FileOutputStream(fileOf(key))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return;
		}
		trim();
	}

	/**
	 * Removes oldest first until the total fits: files of 40, 30 and 50 KB, oldest first, with
	 * maxBytes 100 KB total 120, so only the 40 KB file goes; a newly put file larger than
	 * maxBytes is removed too.
	 */
	private void trim() {
		File[] files = dir.listFiles();
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		Arrays.sort(files, Comparator.comparingLong(File::lastModified));
		for (int i = 0; size > maxBytes && i < files.length; i++) {
			size -= files[i].length();
			files[i].delete();
		}
	}
}
