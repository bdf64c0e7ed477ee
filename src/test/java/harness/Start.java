/*
 * A runnable entry point, written as a test, that starts the app against the configured server and
 * prints what the screens show. The service is started before the launcher is built, and the login
 * dialog the launcher opens is then read from ShadowDialog. The account comes from the
 * user.account property and the password from user.password (empty if unset); the dialog is filled
 * and sent, and the code waits until the dialog closes or a toast appears.
 */
package harness;

import android.app.Dialog;
import android.widget.EditText;

import com.cn.meldelia.R;
import com.easemob.chatuidemo.activity.MainActivityHX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pub.application.MeldeliaApplication;

/**
 * The start (README): plays the device against the server named by -Dmeldelia.server: the
 * Application, its service and the launcher; with -Duser and -Dpassword it logs in through the
 * login dialog. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Device.startService();
		MainActivityHX main = Robolectric.buildActivity(MainActivityHX.class).setup().get();
		// The launcher is expected to have shown the login dialog by the end of setup.
		Dialog login = ShadowDialog.getLatestDialog();
		System.out.println("== login dialog ==\n" + Device.texts(login.getWindow().getDecorView()));
		// Without user.account only the login dialog is printed.
		String user = System.getProperty("user.account");
		if (user != null) {
			((EditText) login.findViewById(R.id.z_loginAccount)).setText(user);
			((EditText) login.findViewById(R.id.z_loginPassword)).setText(System.getProperty("user.password", ""));
			login.findViewById(R.id.z_loginOK).performClick();
			Device.waitFor(() -> !login.isShowing() || ShadowToast.getTextOfLatestToast() != null);
			// A dialog that is still showing means the login failed, and the toast says why.
			if (login.isShowing()) {
				System.out.println("== toast ==\n" + ShadowToast.getTextOfLatestToast());
			} else {
				System.out.println("logged in as " + MeldeliaApplication.AccountNumber + " " + MeldeliaApplication.LoginName);
				System.out.println("== main screen ==\n" + Device.texts(main.getWindow().getDecorView()));
			}
		}
	}
}
