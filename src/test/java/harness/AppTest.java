/*
 * Base class that every app test extends: the first test class that runs starts the server
 * replacement, and it is kept for the whole JVM. Before each test, the server's data is reset, any
 * login is cleared, the network service is handed to the Application and the image loader is
 * dropped. loginAs then stands in for the login dialog. Tests depend on this order: the server
 * must exist before any screen reads meldelia.server.
 */
package harness;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.IOException;

import database.qiao.UserSelectData;
import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;
import pub.util.ImageManager4;
import server.Server;

/** A test of the app against the server replacement, started once and reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static Server server;

	@BeforeClass
	public static void startServer() throws IOException {
		// The static check means later test classes reuse the same server, and each test only
		// resets its data.
		if (server == null) {
			server = new Server(0, new File("stubs/server/data"));
		}
		// The property is set for every class, so any test class that runs is pointed at this
		// server.
		System.setProperty("meldelia.server", server.root);
	}

	@Before
	public void startDevice() {
		server.reset();
		MeldeliaApplication.AccountNumber = "0";
		MeldeliaApplication.LoginUser = null;
		Device.startService();
		forgetImageLoader();
		// a device's window is in touch mode once a finger is on it; outside it a list keeps a
		// selected row, returns to it at each layout and selects no header or footer
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** A new device has no image loader yet: the last test's one may still wait for a reply its looper dropped. */
	private static void forgetImageLoader() {
		try {
			for (String name : new String[] { "imageManager", "myapp" }) {
				java.lang.reflect.Field f = ImageManager4.class.getDeclaredField(name);
				f.setAccessible(true);
				// Both static fields are set to null, so the next image request creates a loader
				// on this test's looper.
				f.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field stops every test at setup with this error.
			throw new IllegalStateException(e);
		}
	}

	/** Sets the logged-in user as the login dialog does, from the server's record of id. */
	protected static UserSelectData loginAs(String id) {
		// The server's user record is parsed into the same class the app uses, so every field the
		// screens read is present.
		UserSelectData user = GsonInstance.getG().fromJson(server.users.user(id).toString(), UserSelectData.class);
		MeldeliaApplication.LoginUser = user;
		MeldeliaApplication.AccountNumber = id;
		MeldeliaApplication.LoginName = user.getQusername();
		return user;
	}

	@After
	public void logout() {
		MeldeliaApplication.AccountNumber = "0";
		// LoginName is left as it was; only the account and the user are cleared.
		MeldeliaApplication.LoginUser = null;
	}
}
