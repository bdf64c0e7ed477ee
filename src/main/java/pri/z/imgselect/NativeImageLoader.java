/*
 * One shared instance keeps decoded bitmaps in an LRU cache keyed by path and decodes misses on a
 * single background thread. It hands each result to the caller's callback on the main thread. A
 * cache hit returns at once; a miss returns null, and the callback fires later, with null if
 * decoding failed.
 */
package pri.z.imgselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads pictures of the device off the main thread, scaled down to a size, and keeps them in memory. */
public class NativeImageLoader {
	private static final NativeImageLoader instance = new NativeImageLoader();
	/**
	 * Capacity is an eighth of the heap, counted in bytes by sizeOf, so a 256 MB maximum holds 32
	 * MB of bitmaps.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};
	/**
	 * A single thread decodes one picture at a time, in request order.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(1);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface NativeImageCallBack {
		void onImageLoader(Bitmap bitmap, String path);
	}

	public static NativeImageLoader getInstance() {
		return instance;
	}

	/** The picture at path if it is in memory; otherwise null, and cb gets it once loaded (size 0,0: full size). */
	public Bitmap loadNativeImage(final String path, final Point size, final NativeImageCallBack cb) {
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			// Repeated requests for an uncached path each queue a decode, and later ones replace
			// the cache entry.
			pool.execute(new Runnable() {
				public void run() {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, options);
					options.inSampleSize = 1;
					// The sample doubles while halving once more still leaves both sides at or
					// above the target: 4000x3000 for 200x200 stops at 8 (500x375), since 16 would
					// give a height of 187.
					while (size.x > 0 && size.y > 0 && options.outWidth / (options.inSampleSize * 2) >= size.x && options.outHeight / (options.inSampleSize * 2) >= size.y) {
						options.inSampleSize *= 2;
					}
					options.inJustDecodeBounds = false;
					final Bitmap loaded = BitmapFactory.decodeFile(path, options);
					if (loaded != null) {
						cache.put(path, loaded);
					}
					// The callback is posted even when loaded is null, and it runs on the main
					// thread so it may touch views.
					mainHandler.post(new Runnable() {
						public void run() {
							cb.onImageLoader(loaded, path);
						}
					});
				}
			});
		}
		return bitmap;
	}
}
