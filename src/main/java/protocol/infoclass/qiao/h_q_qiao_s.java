package protocol.infoclass.qiao;

/** 协议号 */
public interface h_q_qiao_s {
	/**
	 * Reply codes are the request code plus 4000 here, and plus 500 in the credit-network block
	 * below. The first four names also appear in h_q_qiao, so a class implementing both must
	 * qualify them.
	 */
	int getVedio=5001;//问章（video）
	int register=5002;//注册
	int login=5003;//登陆
	int getInviteNum=5004;//获取邀请码
	int Submit_S=5005;//提交
	int accept_S=5006;//接受（账单）
	
	int sendMoney_S=5007;//给钱
	int sendGoods_S=5008;//寄货
	int receiveGoods_S=5009;//收货
	int login_S=5010;//登陆信用体系
	int Chat_S=5011;//账单群聊
	int getDownLevel_S=5012;//查看下级列表
	int getGoodsInfo_S=5013;//根据物品类别查看账单
	int getUserInfo_S=5014;//根据用户ID获取用户名和头像
	int getBillInfo_S=5015;//根据账单号查看账单
	int getNews_S=5016;//查看物品资讯
	int ChangeUserInfo_S=5017;//修改个人信息
	int getFriendsCircle_S=5018;//获取下级列表（好友）
	int getNickName_S=5019;//获取用户昵称
	//---------->总榜
	int getHotNews_S=5101;//热门物品资讯（总榜）
	
	/*********信用网*****/
	int CheckVersionAndOtherInfo_S=901;//检测版本和一些其他的信息
	
	int addLesson_S=910;//添加键值对
	int changeLesson_S=911;//改变键值对
	int getLesson_S=912;//获取键值对
	int deleteLesson_S=913;//删除键值对
	
	int addLessonContent_S=914;//给键值对添加内容
	int getLessonContent_S=915;//获取键值对内容
	
	int changeUserCredit_S=916;//改变信用值情况
	int getUserCredit_S=917;//获取信用评分
	int getCreditGood_S=918;//获取信用好评率
	
	int addCreditBil_S=919;//添加信用写账单
	int changeCreditBil_S=920;//改变信用写账单
	int getCreditBil_S=921;//获取信用写账单
	
	/**
	 * 923 has no matching request code in h_q_qiao.
	 */
	int getGoodinfoNew_S=923;//根据物品类型获取账单（需要登陆）
}
