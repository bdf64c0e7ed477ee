package com.easemob.chatuidemo.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/** The screens' base: the title bar's back button (android:onClick="back") closes the screen. */
public class BaseActivity extends FragmentActivity {
	public void back(View view) {
		finish();
	}
}
