/*
 * Shows a three-item menu and closes with a result code that tells the caller which item was
 * picked: 102, 103 or 104 for the first, second and third. The options-menu key closes it with
 * 101. A touch that no menu view consumes closes it without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package cn.velrelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.meldelia.R;

/**
 * 右上角弹出的三项菜单，以结果码返回所选项
 */
public class WebLoadTopRightDialog extends Activity {

	// 从右上角显示的菜单请求码
	public static final int WebLoadTopRightDialogRequest = 100;
	// 未选择菜单项的响应码
	public static final int WebLoadTopRightDialog_Null = 101;
	// 第一项
	public static final int WebLoadTopRightDialog_OK_01 = 102;
	// 第二项
	public static final int WebLoadTopRightDialog_OK_02 = 103;
	// 第三项
	public static final int WebLoadTopRightDialog_OK_03 = 104;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_webload_top_right);
		initMenuListener();
	}

	/**
	 * Must run after setContentView, because the three rows are looked up in that layout. Each
	 * click sets its result code and finishes, and the Intent it sends carries no extras.
	 */
	private void initMenuListener() {
		RelativeLayout firstMenu = (RelativeLayout) this.findViewById(R.id.z_topRightDialogFirst);

		firstMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				setResult(WebLoadTopRightDialog_OK_01, intent);
				finish();
			}
		});
		RelativeLayout secondMenu = (RelativeLayout) this.findViewById(R.id.z_topRightDialogSecond);

		secondMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				setResult(WebLoadTopRightDialog_OK_02, intent);
				finish();
			}
		});
		RelativeLayout thirdMenu = (RelativeLayout) this.findViewById(R.id.z_topRightDialogThird);

		thirdMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				setResult(WebLoadTopRightDialog_OK_03, intent);
				finish();
			}
		});

	}

	/** 触屏事件处理 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives only touches that no child view handled and closes the screen without a result.
		finish();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The options-menu key closes the screen with 101. Returning false keeps any menu from
		// appearing.
		Intent intent = new Intent();
		setResult(WebLoadTopRightDialog_Null, intent);
		finish();
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

}
