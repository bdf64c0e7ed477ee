/*
 * Static lists shared by the photo screens: paths and bmp stay index-aligned, since deletion
 * removes the same index from both, and loadedCount tracks how many bitmaps are loaded.
 * revitionImageSize opens the file twice, once for its bounds and once to decode with a
 * power-of-two sample.
 */
package pri.z.selectphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The pictures chosen for a moment: their paths, their bitmaps (bmp) and how many are loaded (loadedCount). */
public class Bimp {
	public static List<String> paths = new ArrayList<String>();
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static int loadedCount = 0;

	/** The picture at path, halved until neither side is over 1000 pixels. */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
			BitmapFactory.decodeStream(in, null, options);
		}
		int i = 0;
		// For 3000x2000, one shift gives 1500x1000, still too wide, and two give 750x500, so i is
		// 2 and the sample is 4.
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		options.inSampleSize = 1 << i;
		options.inJustDecodeBounds = false;
		// Reopened because the bounds pass consumed the first stream.
		try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}
}
