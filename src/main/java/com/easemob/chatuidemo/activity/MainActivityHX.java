/*
 * Hosts the three tab fragments and holds shared constants: notice texts, the last known position
 * and download folder paths. Tab clicks and onCreate go through showTab, which hides every added
 * fragment and shows the chosen one, adding it on first use. While AccountNumber is "0", showTab
 * only records the choice and onResume shows the login dialog. Dismissing that dialog re-runs
 * showTab for the recorded tab.
 */
package com.easemob.chatuidemo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cn.meldelia.R;

import java.io.File;

import pri.z.show.LoginDialog;
import pub.application.MeldeliaApplication;

/** The launcher: the goods, news and me tabs, behind the login dialog while nobody is logged in. */
public class MainActivityHX extends BaseActivity {
	/** Chat notices sent to the other side of a bill. */
	public static String accept_S_OK = "您的订单已被上级接受，请付款";
	public static String accept_S_NO = "您的订单已被上级拒绝";
	public static String sendGoods_S = "上级已发货，请注意收货";
	public static String receiveGoods_S = "下级已确认收货";
	public static String sendMoney_S = "下级已付款，请发货";
	public static String Submit_S = "您有一个新的下级订单，请及时处理";

	/** The device's last known position. */
	public static double longitude;
	public static double latitude;

	/**
	 * Both paths end in a separator, so a file name can be appended directly.
	 */
	public static String UserFolderAppDownload = Environment.getExternalStorageDirectory() + File.separator + "meldelia" + File.separator + "download" + File.separator;
	public static String UserFolderImgDownLoad = Environment.getExternalStorageDirectory() + File.separator + "meldelia" + File.separator + "img" + File.separator;

	private static final int[] TAB_IDS = { R.id.hx_tab_goods, R.id.hx_tab_news, R.id.hx_tab_me };
	/** The tabs' fragments, in TAB_IDS' order. */
	private final Fragment[] fragments = new Fragment[TAB_IDS.length];
	private int currentTab;
	private Dialog loginDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_activity_main);
		// the goods tab
		fragments[0] = new GoodsFragment();

		// the news tab
		fragments[1] = new NewsFragment();

		// the me tab
		fragments[2] = new OrderFragment();

		for (int i = 0; i < TAB_IDS.length; i++) {
			final int tab = i;
			findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(tab);
				}
			});
		}
		readLastLocation();
		showTab(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null-or-hidden check keeps a second login dialog from stacking when the screen
		// resumes with one already up.
		if ("0".equals(MeldeliaApplication.AccountNumber) && (loginDialog == null || !loginDialog.isShowing())) {
			loginDialog = LoginDialog.showLoginDialog(this);
			loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					showTab(currentTab);
				}
			});
		}
	}

	private void showTab(int tab) {
		// The choice is stored even when nothing is shown, so the dismiss listener opens the tab
		// picked before login.
		currentTab = tab;
		if (fragments[tab] == null || "0".equals(MeldeliaApplication.AccountNumber)) {
			return;
		}
		// hide and show, not replace: a tab keeps its view and what it has loaded
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		for (Fragment f : fragments) {
			if (f != null && f.isAdded()) {
				t.hide(f);
			}
		}
		if (!fragments[tab].isAdded()) {
			t.add(R.id.hx_fragment_container, fragments[tab]);
		}
		t.show(fragments[tab]).commit();
	}

	private void readLastLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only enabled providers are asked, in the order returned, and the first one with a
			// remembered fix wins. If none has a fix, the old values stay, which are 0 on first
			// run.
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null) {
					longitude = l.getLongitude();
					latitude = l.getLatitude();
					return;
				}
			}
		} catch (SecurityException e) {
			// no location permission: the position stays as it was
		}
	}
}
