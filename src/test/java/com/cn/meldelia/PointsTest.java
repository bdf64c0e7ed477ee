/*
 * Robolectric tests of the points screens (balances, bills gained, the points mall, redeeming a
 * good and handing out rewards), each run against the shared server replacement after AppTest has
 * reset it. A screen is built and set up through open, and the test then runs the main looper with
 * Device.waitFor until replies have filled it, because data arrives after setup returns. Calls
 * that no screen shows go straight to the server through ask, whose numeric p selects the call;
 * creditGood and balance read goods and balances this way. Each test logs in with loginAs before
 * it opens its first screen.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.velrelix.activity.CombatGainsActivity;
import cn.velrelix.activity.GiveAwardActivity;
import cn.velrelix.activity.IntegralMallActivity;
import cn.velrelix.activity.InterMallDetailActivity;
import cn.velrelix.activity.InviteAwardActivity;
import cn.velrelix.activity.MyPointActivity;
import database.qiao.CreditGoodData;
import harness.AppTest;
import harness.Device;
import pub.application.MeldeliaApplication;
import pub.netservice.GsonInstance;

/** A tall screen, so that every row of a page is shown. */
@Config(qualifiers = "h6000dp")
public class PointsTest extends AppTest {
	private static <T extends Activity> T open(Class<T> screen) {
		// setup() drives create, start, postCreate, resume and visible, so the returned screen has
		// already sent its first requests.
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits until list shows rows rows and returns its texts. */
	private static String rows(ListView list, int rows) {
		// Header and footer rows are subtracted, so rows counts data rows only; a list with one
		// header, one footer and 2 bills has an adapter count of 4.
		Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
		// The adapter can hold its rows before layout has made child views, and Device.texts reads
		// only the children.
		Device.waitFor(() -> list.getChildCount() > 0);
		return Device.texts(list);
	}

	/** The shown row of list whose texts hold text. */
	private static View row(ListView list, String text) {
		// Only rows on screen are searched, which is why the class asks for a very tall screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			// Children that are not ViewGroups are skipped, so a match comes from a whole row
			// layout rather than a bare TextView.
			if (list.getChildAt(i) instanceof ViewGroup && Device.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		// The error message carries every text the list shows, to help diagnose a missing row.
		throw new AssertionError("no row with " + text + " in\n" + Device.texts(list));
	}

	/**
	 * fields are read as name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException
	 * on the last name; p is added as a number and every value as a string.
	 */
	private static JsonObject ask(int p, String... fields) {
		JsonObject request = new JsonObject();
		request.addProperty("p", p);
		for (int i = 0; i < fields.length; i += 2) {
			request.addProperty(fields[i], fields[i + 1]);
		}
		// The server's monitor is held while it answers, so this request never overlaps another
		// caller that locks the same object.
		synchronized (server) {
			return server.answer(request);
		}
	}

	private static CreditGoodData creditGood(String name) {
		// CreditGoodsList holds a JSON array encoded as a string, so it is parsed a second time
		// into goods; call 418 is always made as user 10003.
		List<CreditGoodData> goods = GsonInstance.getG().fromJson(ask(418, "UserID", "10003").get("CreditGoodsList").getAsString(), new TypeToken<List<CreditGoodData>>() {
		}.getType());
		for (CreditGoodData g : goods) {
			if (g.getGoodsname().equals(name)) {
				return g;
			}
		}
		// A good that is not listed fails the test and names it.
		throw new AssertionError(name);
	}

	private static String balance(String user, String field) {
		// UserCreditList is also a string, and the regex replaces the whole text with the digits
		// of field, so {"yearcredit":"1200"} gives "1200"; with greedy .* the last match wins, and
		// a missing field returns the string unchanged.
		return ask(417, "UserID", user).get("UserCreditList").getAsString().replaceAll(".*\"" + field + "\":\"(\\d+)\".*", "$1");
	}

	@Test
	public void myPointsShowsTheBalancesAndOpensItsRows() {
		loginAs("10003");
		MyPointActivity a = open(MyPointActivity.class);
		// The year total is filled last of the three from the reply, so once it reads 3000 the
		// other two can be read directly.
		Device.waitFor(() -> text(a, R.id.z_userThisYearPointsNum).equals("3000"));
		assertEquals("800", text(a, R.id.z_userPointsNum));
		assertEquals("800", text(a, R.id.z_userThisMonthPointsNum));
		int[] rows = { R.id.z_myPointsCombatGains, R.id.z_myPointsInviteAward, R.id.z_myPointsGiveAward };
		Class<?>[] screens = { CombatGainsActivity.class, InviteAwardActivity.class, GiveAwardActivity.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass checks only the
			// screen its own click started.
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pointsGainsShowMyBillsWithTheirGoodsPointsAndPull() {
		loginAs("10001");
		CombatGainsActivity a = open(CombatGainsActivity.class);
		ListView list = a.findViewById(R.id.z_combatgains_listview);
		rows(list, 2);
		Device.waitFor(() -> Device.texts(list).contains("绿茶洁面乳"));
		// The first and last lines are the pull-to-refresh header and the load-more footer; bills
		// run newest first.
		assertEquals("下拉刷新\n2014-11-02  10:00\n绿茶洁面乳\n数量：1\n订单已接受\n3 积分\n"
				+ "2014-11-01  10:00\n玫瑰精华面膜\n数量：2\n订单待接受\n10 积分\n上拉加载更多\n", Device.texts(list));
		// A bill that is still waiting shows its state in opaque blue (ARGB 0xFF0000FF).
		assertEquals(0xFF0000FF, ((TextView) row(list, "玫瑰精华面膜").findViewById(R.id.z_itemCombatGainsState)).getCurrentTextColor());
		Device.pull(list, 400);
		// The header reads as refreshing straight after the drag, before the looper has run the
		// reply.
		assertTrue(Device.texts(list).startsWith("正在刷新..."));
		Device.waitFor(() -> Device.texts(list).startsWith("下拉刷新"));
		Device.pull(list, -1000);
		assertTrue(Device.texts(list).endsWith("正在加载...\n"));
		Device.waitFor(() -> Device.texts(list).endsWith("上拉加载更多\n"));
		// A pull up on a list that has everything loaded adds no rows: the count minus header and
		// footer stays 2.
		assertEquals(2, list.getAdapter().getCount() - 2);
	}

	/** Back in front after a pull up, the screen asks page 0 again; the next pull up brings page 2. */
	@Test
	public void pointsGainsBackInFrontLoadTheNextPageStill() {
		// Twenty-two orders are placed for 10001 (timestamps of days 10 to 31), enough for a first
		// page of 10 and more to load.
		for (int i = 10; i < 32; i++) {
			OrdersTest.order("10001", "10002", "201410" + i + "100000000");
		}
		loginAs("10001");
		// opened in two steps, as OrdersTest.open does: the order placed between them comes with onResume's reply
		ActivityController<CombatGainsActivity> screen = Robolectric.buildActivity(CombatGainsActivity.class).create();
		ListView list = screen.get().findViewById(R.id.z_combatgains_listview);
		// getCount includes header and footer, so 12 is a first page of 10 bills from the
		// create-time request.
		Device.waitFor(() -> list.getCount() == 12);
		OrdersTest.order("10001", "10002", "20141201100000000");
		// The order placed just above comes back with the page that onResume asks for, which then
		// holds 11 rows.
		screen.start().postCreate(null).resume().visible();
		rows(list, 11);
		OrdersTest.loadMore(list);
		rows(list, 20);
		OrdersTest.order("10001", "10002", "20141210100000000");
		screen.pause().resume();
		// After a pause and resume, page 0 is asked again and brings the newest order, so 21 rows
		// show.
		rows(list, 21);
		OrdersTest.loadMore(list);
		// 26 is the 22 orders from the loop, the 2 placed later and the 2 bills user 10001 starts
		// with, as the previous test shows.
		assertEquals(26, list.getAdapter().getCount() - 2);
	}

	@Test
	public void pointsMallListsTheGoodsAndOpensOne() {
		loginAs("10003");
		// With no messenger the screen must still list the goods once the service is started.
		MeldeliaApplication.serviceMessenger = null; // opened before the service is connected
		IntegralMallActivity a = open(IntegralMallActivity.class);
		ListView list = a.findViewById(R.id.z_integralMall_listview);
		String shown = rows(list, 4);
		assertTrue(shown, shown.contains("保湿润肤乳\n100积分    类型：月积分\n"));
		assertTrue(shown, shown.contains("精油护理套装\n1000积分    类型：年积分\n"));
		row(list, "精油护理套装").performClick();
		assertEquals(InterMallDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// A click on a good stores it in the Application for the detail screen, which reads it
		// from there.
		assertEquals(103, MeldeliaApplication.getCreditGoodData().getGoodsid());
	}

	/** Redeems 3 × 200 month points; the upper level 10004 sees the bill and is told by chat. */
	@Test
	public void redeemingLowersTheBalanceAndSubmitsTheBillToTheUpperLevel() {
		loginAs("10003");
		// The detail screen reads its good from the Application, so the good is set before the
		// screen opens.
		MeldeliaApplication.setCreditGoodData(creditGood("玫瑰花茶"));
		InterMallDetailActivity a = open(InterMallDetailActivity.class);
		// The finish button becomes visible only once the screen has its reply.
		Device.waitFor(() -> a.findViewById(R.id.z_orderFinishBtn).getVisibility() == View.VISIBLE);
		assertEquals("200积分", text(a, R.id.z_goodsPriceTv));
		// an emptied quantity counts as none
		for (int button : new int[] { R.id.z_orderMinusImg, R.id.z_orderPlusImg }) {
			((EditText) a.findViewById(R.id.z_orderNum)).setText("");
			a.findViewById(button).performClick();
			// Both minus and plus turn an empty field into 1, so minus never goes below 1.
			assertEquals("1", text(a, R.id.z_orderNum));
		}
		a.findViewById(R.id.z_orderPlusImg).performClick();
		a.findViewById(R.id.z_orderPlusImg).performClick();
		a.findViewById(R.id.z_orderMinusImg).performClick();
		// From 1, plus, plus and minus leave 2, which costs 2 × 200 = 400.
		assertEquals("400 积分", text(a, R.id.z_orderTotalRMB));
		((EditText) a.findViewById(R.id.z_orderNum)).setText("3");
		// Typing the quantity also updates the total, to 3 × 200 = 600.
		assertEquals("600 积分", text(a, R.id.z_orderTotalRMB));
		a.findViewById(R.id.z_orderFinishBtn).performClick();
		// Without a name and an address nothing is sent.
		assertEquals("请补全资料", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.z_mallDetailUserName)).setText("张三");
		((EditText) a.findViewById(R.id.z_mallDetailAddress)).setText("广州市天河区三号");
		// The count of chat messages sent so far is taken, so that exactly one new message must
		// follow the order.
		int chats = EMChatManager.getInstance().getSentMessages().size();
		a.findViewById(R.id.z_orderFinishBtn).performClick();
		// The screen finishes at once, before the reply arrives, which is why the success toast is
		// waited for.
		assertTrue(a.isFinishing());
		Device.waitFor(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
		List<EMMessage> sent = EMChatManager.getInstance().getSentMessages();
		assertEquals(chats + 1, sent.size());
		assertEquals("10004", sent.get(chats).getTo());
		assertEquals("俏可人提醒您:您的下级已向您提交，积分兑换商品请求，请注意查收", sent.get(chats).getBody().getMessage());

		MyPointActivity points = open(MyPointActivity.class);
		Device.waitFor(() -> text(points, R.id.z_userThisYearPointsNum).equals("3000"));
		// The month balance drops from 800 to 800 − 600 = 200, while the year balance stays at
		// 3000.
		assertEquals("200", text(points, R.id.z_userThisMonthPointsNum));
		// The user's own list now shows the new bill next to the one it had before.
		String mine = rows(open(InviteAwardActivity.class).findViewById(R.id.z_inviteaward_listview), 2);
		assertTrue(mine, mine.contains("张三\n广州市天河区三号\n玫瑰花茶\n数量:3\n"));
		assertTrue(mine, mine.contains("花费：600积分\n类型：月积分\n订单待接受\n"));
		loginAs("10004");
		// The upper level sees the same bill in the list of rewards to hand out.
		String toHandOut = rows(open(GiveAwardActivity.class).findViewById(R.id.z_giveaward_listview), 2);
		assertTrue(toHandOut, toHandOut.contains("玫瑰花茶\n数量:3\n"));
	}

	@Test
	public void notEnoughPointsSendsNothing() {
		loginAs("10001");
		MeldeliaApplication.setCreditGoodData(creditGood("旅行洗护礼盒"));
		InterMallDetailActivity a = open(InterMallDetailActivity.class);
		Device.waitFor(() -> a.findViewById(R.id.z_orderFinishBtn).getVisibility() == View.VISIBLE);
		((EditText) a.findViewById(R.id.z_mallDetailUserName)).setText("孙七");
		((EditText) a.findViewById(R.id.z_mallDetailAddress)).setText("北京市东城区一号");
		int chats = EMChatManager.getInstance().getSentMessages().size();
		((EditText) a.findViewById(R.id.z_orderNum)).setText("");
		a.findViewById(R.id.z_orderFinishBtn).performClick();
		assertEquals("不能购买盒", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.z_orderNum)).setText("1");
		a.findViewById(R.id.z_orderFinishBtn).performClick();
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		// Call 421 lists no bills on the sub side ("0"), so the refused order reached the server
		// neither time.
		assertEquals("0", ask(421, "UserID", "10001", "SupOrsub", "2", "PageIndex", "0", "PageSize", "10").get("BillSelectDataList").getAsString());
		// The year balance of 10001 is left at 1200.
		assertEquals("1200", balance("10001", "yearcredit"));
		assertEquals(chats, EMChatManager.getInstance().getSentMessages().size());
	}

	@Test
	public void myRedemptionOrdersShowTheirStateAndLoadTheNextPage() {
		loginAs("10002");
		// Ten extra bills, dated October 10 to 19, are added for 10002 with 10003 as the upper
		// level.
		for (int i = 10; i < 20; i++) {
			ask(419, "UserID", "10002", "goodsid", "101", "upmasteruserid", "10003", "timestamp", "201410" + i + "100000000", "submittime", "201410" + i
					+ "100000000", "goodsperval", "100", "goodsnumber", "1", "sendaddress", "赵六", "receiveaddress", "上海", "deliverynumber", "月积分", "deliveryway", "保湿润肤乳");
		}
		// The upper level 10003 sets bill 4 to state 3.
		ask(420, "UserID", "10003", "billid", "4", "billstatus", "3");
		InviteAwardActivity a = open(InviteAwardActivity.class);
		ListView list = a.findViewById(R.id.z_inviteaward_listview);
		String shown = rows(list, 10);
		// The first page shows the 2 existing bills first, newest first, ahead of the 10 added.
		assertTrue(shown, shown.startsWith("下拉刷新\n赵六\n上海市浦东新区二号\n精油护理套装\n数量:1\n2014-11-12  10:00\n花费：1000积分\n类型：年积分\n订单待接受\n"
				+ "赵六\n上海市浦东新区二号\n保湿润肤乳\n数量:1\n2014-11-10  10:00\n花费：100积分\n类型：月积分\n订单已接受\n"));
		Device.pull(list, -400);
		// After the pull up, all 2 + 10 = 12 bills are shown, down to October 10.
		shown = rows(list, 12);
		assertTrue(shown, shown.contains("2014-10-10  10:00"));
		// a waiting bill's row, reused for the oldest bill (state 3), shows no state of its own
		assertFalse(Device.texts(list.getAdapter().getView(12, row(list, "精油护理套装"), list)).contains("订单"));
	}

	/**
	 * The header takes adapter position 0, so position 12 is the twelfth bill, the oldest. Passing
	 * the waiting row as the view to reuse checks that its state text is cleared.
	 */
	@Test
	public void handingOutRewardsAcceptsABillForBothSides() {
		loginAs("10003");
		GiveAwardActivity a = open(GiveAwardActivity.class);
		ListView list = a.findViewById(R.id.z_giveaward_listview);
		rows(list, 2);
		View waiting = row(list, "精油护理套装");
		// Only a waiting bill ends with the Accept button's text.
		assertTrue(Device.texts(waiting).endsWith("订单待接受\n接受\n"));
		// The button of an accepted bill is INVISIBLE rather than GONE, so it still takes up its
		// space in the row.
		assertEquals(View.INVISIBLE, row(list, "保湿润肤乳").findViewById(R.id.z_itemInviteAwardReceiveBtn).getVisibility());
		waiting.findViewById(R.id.z_itemInviteAwardReceiveBtn).performClick();
		Device.waitFor(() -> !Device.texts(list).contains("订单待接受"));
		assertTrue(Device.texts(row(list, "精油护理套装")).endsWith("订单已接受\n"));
		loginAs("10002");
		// The bill that was accepted is no longer waiting in 10002's own list either: both sides
		// read the same bill.
		String theirs = rows(open(InviteAwardActivity.class).findViewById(R.id.z_inviteaward_listview), 2);
		assertFalse(theirs, theirs.contains("订单待接受"));
	}

	@Test
	public void creditChangesNeverGoBelowZero() {
		// With incOrrecflog 2 the credit is lowered; a cut of 500 from the month credit
		// (Credittype 1) succeeds and leaves 0.
		assertEquals("1", ask(416, "UserID", "10002", "incOrrecflog", "2", "changeCredit", "500", "Credittype", "1").get("Mark").getAsString());
		assertEquals("0", balance("10002", "monthcredit"));
		// A cut of 2001 from a year credit of 2000 is refused, and the balance stays unchanged.
		JsonObject refused = ask(416, "UserID", "10002", "incOrrecflog", "2", "changeCredit", "2001", "Credittype", "2");
		assertEquals("积分不足", refused.get("Content").getAsString());
		assertEquals("2000", balance("10002", "yearcredit"));
		// incOrrecflog 1 raises the credit, from 2000 to 2001.
		ask(416, "UserID", "10002", "incOrrecflog", "1", "changeCredit", "1", "Credittype", "2");
		assertEquals("2001", balance("10002", "yearcredit"));
	}

	@Test
	public void onlyTheUpperLevelChangesACreditBill() {
		for (String user : new String[] { "10002", "10004" }) {
			// The bill's owner (10002) and a third user (10004) are both refused.
			JsonObject r = ask(420, "UserID", user, "billid", "2", "billstatus", "2", "supOrsub", "1");
			assertEquals("只有上级可以处理此订单", r.get("Content").getAsString());
		}
		// As seen by the upper level 10003, bill 2 is still in state "1" after both attempts.
		assertTrue(ask(421, "UserID", "10003", "SupOrsub", "1", "PageIndex", "0", "PageSize", "10").get("BillSelectDataList").getAsString().contains("\"billid\":2,\"goodsid\":103,\"userid\":10002,\"upmasteruserid\":10003,\"timestamp\":\"20141112100000000\",\"billstatus\":\"1\""));
	}
}
