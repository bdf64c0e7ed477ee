/*
 * Lists image file paths from MediaStore, newest modified first, and shows them in a grid with
 * thumbnails from NativeImageLoader and a tick for each chosen path. A tap toggles a path in
 * chosen and refuses a new one once Bimp.paths plus chosen reach the limit. The done button's
 * label shows that running count. Done appends chosen to Bimp.paths and finishes with
 * ImageSelect_OK; leaving any other way leaves Bimp.paths untouched.
 */
package pri.z.selectphoto;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import pri.z.build.ShareMoment;
import pri.z.imgselect.NativeImageLoader;
import pri.z.main.MainActivity;

/**
 * The photo picker: the pictures on the device, newest first; the user ticks up to
 * MainActivity.selectPtotoNum in all (with those in Bimp.paths), and done adds them to Bimp.paths and
 * answers ImageSelect_OK.
 */
public class TestPicActivity extends BaseActivity {
	private final List<String> images = new ArrayList<String>();
	private final List<String> chosen = new ArrayList<String>();
	/**
	 * Thumbnails decode at a power-of-two sample that keeps both sides at least 200 pixels.
	 */
	private final Point thumbSize = new Point(200, 200);
	private GridView grid;
	private Button done;

	private BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return images.size();
		}

		public Object getItem(int position) {
			return images.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.z_item_selectphoto, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.z_selectPhotoImg);
			String path = images.get(position);
			// The tag marks the path this recycled cell now shows, and the callback finds its view
			// by that tag, so a late result for a path the cell no longer shows is dropped rather
			// than drawn in the wrong cell.
			image.setTag(path);
			Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(path, thumbSize, new NativeImageLoader.NativeImageCallBack() {
				public void onImageLoader(Bitmap bitmap, String path) {
					ImageView shown = (ImageView) grid.findViewWithTag(path);
					if (bitmap != null && shown != null) {
						shown.setImageBitmap(bitmap);
					}
				}
			});
			// A cached thumbnail shows at once; otherwise the placeholder stays until the callback
			// arrives.
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			} else {
				image.setImageResource(R.drawable.z_logindefault);
			}
			((CheckBox) convertView.findViewById(R.id.z_selectPhotoCheck)).setChecked(chosen.contains(path));
			return convertView;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_selectphoto);
		// The DATA column holds each image's file path.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(cursor.getString(0));
			}
			cursor.close();
		}
		done = (Button) findViewById(R.id.z_selectPhotoDone);
		grid = (GridView) findViewById(R.id.z_selectPhotoGrid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				if (chosen.contains(path)) {
					chosen.remove(path);
				} else if (Bimp.paths.size() + chosen.size() < MainActivity.selectPtotoNum) {
					chosen.add(path);
				} else {
					Toast.makeText(TestPicActivity.this, "最多选择" + MainActivity.selectPtotoNum + "张图片", Toast.LENGTH_SHORT).show();
				}
				showCount();
				// Redraws the grid so the ticks follow chosen.
				adapter.notifyDataSetChanged();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// There is no check against Bimp.paths, so a path already there is added again.
				Bimp.paths.addAll(chosen);
				setResult(ShareMoment.ImageSelect_OK);
				finish();
			}
		});
		// Sets the label before any tap.
		showCount();
	}

	private void showCount() {
		done.setText("完成(" + (Bimp.paths.size() + chosen.size()) + "/" + MainActivity.selectPtotoNum + ")");
	}
}
