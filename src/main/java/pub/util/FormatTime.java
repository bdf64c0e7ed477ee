/*
 * Each call builds its own SimpleDateFormat, so no formatter is shared between threads, and
 * Locale.US keeps the digits ASCII.
 */
package pub.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatTime {
	/** The current time as 17 digits, yyyyMMddHHmmssSSS. */
	public static String getFormatTime() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
	}
}
