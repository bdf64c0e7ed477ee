/*
 * Pairs the account of the user adding an activity with the activity's own account, as a bean
 * whose fields stay null until set.
 */
package pri.h.semap;

public class CreateActivity {

	private String account;//添加活动的用户帐户
	private String activityaccount;//活动帐号
	
	public String getAccount() {
		return account;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	
	public String getActivityaccount() {
		return activityaccount;
	}
	
	public void setActivityaccount(String activityaccount) {
		this.activityaccount = activityaccount;
	}
}
