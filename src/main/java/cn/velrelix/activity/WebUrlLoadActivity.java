/*
 * Shows one web page in a WebView and runs the action the top-right dialog returns. The menu
 * button starts WebLoadTopRightDialog for a result. onActivityResult ignores other request codes
 * and maps the three result codes to reload, copy the URL and open it in the browser.
 */
package cn.velrelix.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * 显示新闻页面：String extra "WebUrl" 的网页；右上角菜单可刷新、复制链接、用浏览器打开
 */
public class WebUrlLoadActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_webload_activity);
		webView = (WebView) findViewById(R.id.z_webView);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("WebUrl"));
		findViewById(R.id.z_webloadMenu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(WebUrlLoadActivity.this, WebLoadTopRightDialog.class), WebLoadTopRightDialog.WebLoadTopRightDialogRequest);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != WebLoadTopRightDialog.WebLoadTopRightDialogRequest) {
			return;
		}
		switch (resultCode) {
		case WebLoadTopRightDialog.WebLoadTopRightDialog_OK_01:// 刷新
			webView.reload();
			break;
		case WebLoadTopRightDialog.WebLoadTopRightDialog_OK_02:// 复制链接
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the page now shown, which after in-page navigation may differ from the
			// starting WebUrl.
			cmb.setText(webView.getUrl());
			Toast.makeText(this, "链接已复制至剪切板", Toast.LENGTH_SHORT).show();
			break;
		case WebLoadTopRightDialog.WebLoadTopRightDialog_OK_03:// 用浏览器打开
			// The current URL, not the one passed in, goes to whatever app handles ACTION_VIEW.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
			break;
		// Any other result code does nothing.
		default:
			break;
		}
	}
}
