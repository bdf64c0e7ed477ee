package pri.z.utils;

/**
 * Stand-in for issue 3's GetTime (InterMallDetailActivity opens UpOrderActivity, which uses it):
 * drop it for issue 3's when that lands.
 */
public class GetTime {
	/** "MM月dd日 HH:mm" from a yyyyMMddHHmm... timestamp. */
	public static String getNoYearChineseTime(String timestamp) {
		return timestamp.substring(4, 6) + "月" + timestamp.substring(6, 8) + "日 " + timestamp.substring(8, 10) + ":" + timestamp.substring(10, 12);
	}
}
