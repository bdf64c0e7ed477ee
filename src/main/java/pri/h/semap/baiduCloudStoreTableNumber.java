/*
 * Holds the numeric ids of Baidu cloud storage tables, one for each kind of data, such as activity
 * sites, routes, positions, messages and purchases.
 */
package pri.h.semap;

public interface baiduCloudStoreTableNumber {
	//存放用户的活动地点的云表
	public static final int activityPOI = 49436;
	//存放用户用过的路线的云表
	public static final int activityRoute = 49437;
	
	public static final int teamPOI = 49439;
	
	public static final int teammatePOI = 49440;
	//周边人物的实际位置
	public static final int arroundpersonPOI = 49441;
	//存放消息问题的云表
	public static final int messagePOI = 49442;
	//用于支付或者购买的临时存放地点的云表
	public static final int storePOI = 49443;
	//用于学校路线
	public static final int schoolRoute = 49444;
}
