/*
 * Helpers that play the device's part under Robolectric. startService does the binding the system
 * would do; waitFor runs the main looper until background replies have been handled; pull sends a
 * finger drag; and texts flattens a view tree into lines, which the tests compare as whole
 * strings. noThreadRuns lets a test wait until a background class has finished.
 */
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import pub.netservice.QNetService;

/** Plays the device's part under Robolectric: starts the service the Application bound, waits for replies, reads screens. */
public class Device {
	/** Starts QNetService and hands it to the Application's connection, as the system does. */
	public static void startService() {
		Application app = RuntimeEnvironment.getApplication();
		// Running the looper first lets the Application make its bind calls, so the loop below
		// finds their connections.
		shadowOf(Looper.getMainLooper()).idle();
		QNetService service = Robolectric.setupService(QNetService.class);
		for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
			// Every bound connection is given the service's binder, whichever service it asked
			// for.
			c.onServiceConnected(new ComponentName(app, QNetService.class), service.onBind(null));
		}
	}

	/** Runs the main looper until condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper is run before each check, so a condition that already holds returns
			// without any sleep.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The short sleep gives background threads time to reply, and those replies are
				// posted to the looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** True when no live thread runs code of cls or of a class inside it. */
	public static boolean noThreadRuns(Class<?> cls) {
		// Everything from '$' onward is stripped, so frames of inner and anonymous classes count
		// as the class; the result is a snapshot and can change at once.
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream).noneMatch(f -> f.getClassName().replaceAll("\\$.*", "").equals(cls.getName()));
	}

	/** Drags a finger over view by dy pixels (down: positive, up: negative) and lifts it. */
	public static void pull(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		// The start is placed so the finger never goes above y = 10: for dy = -400 it starts at
		// 410 and ends at 10.
		float y = dy > 0 ? 10 : 10 - dy;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The move is halfway, 50 ms after the down, and the up comes at 100 ms, all with the same
		// down time.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}

	/** The texts a view shows, in order, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// Views that are invisible or gone are skipped along with all their children, so hidden
		// text never appears.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			// An empty TextView (including an EditText) prints its hint in brackets; with no hint
			// set this gives "[null]".
			sb.append(t.length() > 0 ? t : "[" + ((TextView) view).getHint() + "]").append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
