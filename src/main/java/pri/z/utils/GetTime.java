/*
 * Formats timestamp digit strings by slicing fixed character positions, so callers must pass at
 * least twelve characters.
 */
package pri.z.utils;

/** Times of the bills (yyyyMMddHHmm... digits) as the screens show them. */
public class GetTime {
	/** "20141101100000000" → "11月1日 10:00": month, day and time in Chinese, without the year. */
	public static String getNoYearChineseTime(String timestamp) {
		// Month and day pass through parseInt, which drops a leading zero ("01" becomes 1), while
		// hour and minute keep theirs. A string shorter than twelve characters throws
		// StringIndexOutOfBoundsException.
		return Integer.parseInt(timestamp.substring(4, 6)) + "月" + Integer.parseInt(timestamp.substring(6, 8)) + "日 "
				+ timestamp.substring(8, 10) + ":" + timestamp.substring(10, 12);
	}
}
