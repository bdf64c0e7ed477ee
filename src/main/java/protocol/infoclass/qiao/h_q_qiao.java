package protocol.infoclass.qiao;

/** 协议号 */
public interface h_q_qiao {
	/**
	 * Client request codes. Each reply code in h_q_qiao_s is this code plus 4000; for example,
	 * receiveGoods_C is 1009 and receiveGoods_S is 5009. The message classes copy these values
	 * into their p field.
	 */
	int getVedio=1001;//问章（video）
	int register=1002;//注册
	int login=1003;//登陆
	int getInviteNum=1004;//获取邀请码
	int Submit_C=1005;//提交
	int accept_C=1006;//接受（账单）
	
	int sendMoney_C=1007;//给钱
	int sendGoods_C=1008;//寄货
	int receiveGoods_C=1009;//收货
	int login_C=1010;//登陆信用体系
	int Chat_C=1011;//账单群聊
	int getDownLevel_C=1012;//查看下级列表
	int getGoodsInfo_C=1013;//根据物品类别查看账单
	int getUserInfo_C=1014;//根据用户ID获取用户名和头像
	int getBillInfo_C=1015;//根据账单号查看账单
	int getNews_C=1016;//查看物品资讯
	int ChangeUserInfo_C=1017;//修改个人信息
	int getFriendsCircle_C=1018;//获取下级列表（好友）
	int getNickName_C=1019;//获取用户昵称
	//---------->总榜
	int getHotNews_C=1101;//热门物品资讯（总榜）
	
	/*********信用网*****/
	int CheckVersionAndOtherInfo_C=401;//检测版本和一些其他的信息
	
	/**
	 * Credit-network request codes pair with replies at plus 500; for example, 410 pairs with 910.
	 */
	int addLesson_C=410;//添加键值对
	int changeLesson_C=411;//改变键值对
	int getLesson_C=412;//获取键值对
	int deleteLesson_C=413;//删除键值对
	
	int addLessonContent_C=414;//给键值对添加内容
	int getLessonContent_C=415;//获取键值对内容
	
	int changeUserCredit_C=416;//改变信用值情况
	int getUserCredit_C=417;//获取信用评分
	int getCreditGood_C=418;//获取信用好评率
	
	int addCreditBil_C=419;//添加信用写账单
	int changeCreditBil_C=420;//改变信用写账单
	int getCreditBil_C=421;//获取信用写账单
	
}
