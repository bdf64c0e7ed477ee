/*
 * Shows the bitmaps in Bimp.bmp one to a page, starting at "ID". Delete removes the current index
 * from both Bimp.paths and Bimp.bmp, lowers loadedCount and finishes with PhotoActivity_OK. The
 * pager is never refreshed in place.
 */
package pri.z.selectphoto;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;

import pri.z.build.ShareMoment;

/** The chosen pictures (Bimp.bmp), opened at "ID"; delete drops the shown one and answers PhotoActivity_OK. */
public class ViewPagerNow extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_viewpager_now);
		final ViewPager pager = (ViewPager) findViewById(R.id.z_photoNowPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// The count is read live from the shared list.
				return Bimp.bmp.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(ViewPagerNow.this);
				iv.setImageBitmap(Bimp.bmp.get(position));
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		findViewById(R.id.z_photoNowDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same index is used for both lists, which relies on them staying aligned.
				int position = pager.getCurrentItem();
				Bimp.paths.remove(position);
				Bimp.bmp.remove(position);
				// Lowered by one for each deletion, keeping it in step with the bitmaps left.
				Bimp.loadedCount--;
				setResult(ShareMoment.PhotoActivity_OK);
				finish();
			}
		});
	}
}
