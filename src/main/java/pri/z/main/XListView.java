/*
 * Adds a text header row and footer row to the list and watches each drag in dispatchTouchEvent. A
 * release more than 50dp below the press while the first row shows calls onRefresh. A release more
 * than 50dp above it, with loading enabled and the last row showing, calls onLoadMore. The rows
 * then read refreshing or loading until the listener calls stopRefresh or stopLoadMore. The footer
 * starts hidden until setPullLoadEnable(true).
 */
package pri.z.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose header, pulled down, asks its listener to refresh, and whose footer, pulled up,
 * asks it for more (once setPullLoadEnable(true)).
 */
public class XListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private boolean pullLoadEnable;
	private String refreshTime = "";
	private float downY;
	private final float pullDistance;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 50dp in pixels, which is 100 at density 2.
		pullDistance = 50 * context.getResources().getDisplayMetrics().density;
		header = row(context);
		footer = row(context);
		// Added as not selectable so they don't act as items, and in the constructor so they exist
		// before any adapter is set.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		stopRefresh();
		setPullLoadEnable(false);
	}

	private static TextView row(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 10, 0, 10);
		return row;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
		stopLoadMore();
	}

	public void stopRefresh() {
		// refreshTime stays empty until setRefreshTime gives it a time.
		header.setText("下拉刷新" + refreshTime);
	}

	public void stopLoadMore() {
		footer.setText("上拉加载更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = "  最近更新：" + time;
		stopRefresh();
	}

	/** Watches the whole drag here: a drag that starts on a clickable row never reaches onTouchEvent's down. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getRawY() - downY;
			// The header is position 0, so it is on screen when the first visible position is 0; a
			// refresh is checked before a load.
			if (listener != null && dy > pullDistance && getFirstVisiblePosition() == 0) {
				header.setText("正在刷新...");
				listener.onRefresh();
			} else if (listener != null && pullLoadEnable && -dy > pullDistance && getLastVisiblePosition() == getCount() - 1) {
				footer.setText("正在加载...");
				listener.onLoadMore();
			}
			break;
		default:
			break;
		}
		// The event still goes to the list, so scrolling and clicks work as usual.
		return super.dispatchTouchEvent(ev);
	}
}
