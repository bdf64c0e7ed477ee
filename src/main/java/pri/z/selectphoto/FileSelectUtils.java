/*
 * Writes JPEG copies at quality 90 into a fixed folder on external storage and records each path
 * in ListsUpload; deleteDir empties that folder. deleteDir leaves ListsUpload as it is.
 */
package pri.z.selectphoto;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The compressed copies of the chosen pictures: what a moment uploads (ListsUpload). */
public class FileSelectUtils {
	private static final String SDPATH = Environment.getExternalStorageDirectory() + File.separator + "meldelia" + File.separator + "formats" + File.separator;
	public static List<String> ListsUpload = new ArrayList<String>();

	/** Saves a compressed copy of bm as name.JPEG and adds its path to ListsUpload. */
	public static void saveBitmap(Bitmap bm, String name) {
		File f = new File(SDPATH, name + ".JPEG");
		// Creates the folder on the first save.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			// The path is added only after compress ran without an exception; saving a name again
			// overwrites the file but adds its path a second time.
			ListsUpload.add(f.getPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Deletes the compressed copies. */
	public static void deleteDir() {
		File[] files = new File(SDPATH).listFiles();
		if (files != null) {
			for (File f : files) {
				// Only files directly in the folder are removed, and the folder itself stays.
				f.delete();
			}
		}
	}
}
