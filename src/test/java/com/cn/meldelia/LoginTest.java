/*
 * Logs in through the launcher's dialog and checks what the application keeps on success and after
 * a wrong password. login builds the launcher, fills the latest dialog's account and password,
 * presses OK and returns the dialog, so callers can wait for it to close or check that it stays
 * open.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.easemob.chatuidemo.activity.MainActivityHX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import harness.AppTest;
import harness.Device;
import pub.application.MeldeliaApplication;

public class LoginTest extends AppTest {
	/** Opens the launcher and logs in through its dialog; answers the dialog. */
	public static Dialog login(String account, String password) {
		Robolectric.buildActivity(MainActivityHX.class).setup();
		// The login dialog is taken to be the latest dialog shown during setup.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.z_loginAccount)).setText(account);
		((EditText) dialog.findViewById(R.id.z_loginPassword)).setText(password);
		dialog.findViewById(R.id.z_loginOK).performClick();
		return dialog;
	}

	@Test
	public void seededUserLogsIn() {
		Dialog dialog = login("10003", "333333");
		Device.waitFor(() -> !dialog.isShowing());
		assertEquals("10003", MeldeliaApplication.AccountNumber);
		assertEquals("市代张三", MeldeliaApplication.LoginName);
		// Level "3" and higher id 10004 come from the seeded user's record.
		assertEquals("3", MeldeliaApplication.LoginUser.getQlevel());
		assertEquals(10004, MeldeliaApplication.LoginUser.getQhigherid());
	}

	@Test
	public void wrongPasswordShowsTheRefusal() {
		Dialog dialog = login("10003", "000000");
		Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录失败：密码错误", ShadowToast.getTextOfLatestToast());
		// After a refusal AccountNumber reads "0" and the dialog stays open for another try.
		assertEquals("0", MeldeliaApplication.AccountNumber);
		assertTrue(dialog.isShowing());
	}
}
