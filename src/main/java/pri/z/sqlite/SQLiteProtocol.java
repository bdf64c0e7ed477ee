/*
 * Gathers the int codes 3000 to 3011 as interface constants, each a different value, and the
 * comments mark the first six as insert, delete, update and query operations.
 */
package pri.z.sqlite;

public interface SQLiteProtocol {
	int insertCommonData = 3000; //insert数据
	int deleteCommonData = 3001; //delete数据
	int updateCommonData = 3002; //update数据
	int queryUserData = 3003; //query数据
	
	int queryActivityData = 3004; //query某活动是否在数据库里
	int queryMomentData = 3005; //query某状态是否在数据库里
	
	int queryRelationActivitysDataInHis=3006;
	int queryRelationActivitysDataInMy=3007;
	
	int queryAllSearchDistances=3008;
	int queryAllSearchDistancesInMainActivity=3009;
	
	int qureyAllPushMessages=3010;
	int queryUserInMainLeft=3011;
}
