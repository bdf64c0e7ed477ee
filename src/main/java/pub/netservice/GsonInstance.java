/*
 * One Gson built at class load and handed out by getG, so all callers share its settings.
 */
package pub.netservice;

import com.google.gson.Gson;

/** The Gson that every screen and the service share. */
public class GsonInstance {
	private static final Gson g = new Gson();

	public static Gson getG() {
		return g;
	}
}
