// Stand-in for the umeng analytics SDK (a cloud service that cannot be had here): records events, nothing else.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	private static final List<String> events = new ArrayList<String>();

	/**
	 * Umeng's SDK uploads events; this only keeps them in memory.
	 */
	public static synchronized void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
		events.add(eventId + " " + params + " " + value);
	}

	public static synchronized void onEventDuration(Context context, String eventId, long millis) {
		events.add(eventId + " " + millis);
	}
}
