/*
 * Pages through pictures one to a page, each page a new ImageView. Paths starting with "http" load
 * through ImageManager4 with a default drawable shown meanwhile; other paths are decoded straight
 * from the file. The list comes from the intent's extras, and the pager opens at the given index.
 */
package pri.z.photoshow;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;

import java.util.ArrayList;

import pub.util.ImageManager4;

/**
 * The pictures of a moment, one a page, opened at "CurrentItem": the addresses in
 * "oneUserShowLists" or the local paths in "mySelectedLists".
 */
public class ViewPagerFromNetActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_viewpager_fromnet);
		ArrayList<String> lists = getIntent().getStringArrayListExtra("oneUserShowLists");
		// When both extras are present, "oneUserShowLists" wins.
		final ArrayList<String> paths = lists != null ? lists : getIntent().getStringArrayListExtra("mySelectedLists");
		ViewPager pager = (ViewPager) findViewById(R.id.z_photoPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(ViewPagerFromNetActivity.this);
				String path = paths.get(position);
				// Any path starting "http", including https, counts as an address.
				if (path.startsWith("http")) {
					ImageManager4.from(ViewPagerFromNetActivity.this).displayImage(iv, path, R.drawable.z_logindefault);
				} else {
					// Decoded at full size with no sampling; if the decode fails and gives null,
					// the page stays blank.
					iv.setImageBitmap(BitmapFactory.decodeFile(path));
				}
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The pager drops pages far from the current one; the view itself is the page's
				// key, which is why isViewFromObject compares identity.
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		// Set after the adapter, so ViewPager clamps the index to the pages that exist.
		pager.setCurrentItem(getIntent().getIntExtra("CurrentItem", 0));
	}
}
