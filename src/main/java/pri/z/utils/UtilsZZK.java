/*
 * Looks only at the active network. getActiveNetworkInfo returns null when there is none, and that
 * case counts as not connected rather than throwing.
 */
package pri.z.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilsZZK {
	/** True while a network is connected. */
	public static boolean checkNetworkState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
