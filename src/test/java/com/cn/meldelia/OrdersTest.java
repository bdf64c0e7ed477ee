/*
 * Drives the order screens and the bill detail screen against the server replacement.
 * UpOrderActivity lists the bills the user placed, DownOrderActivity the bills placed to the user.
 * Orders are placed by calling the server directly. Helpers find a bill's row by scrolling like a
 * finger, pull down to refresh or pull up for the next page, and read the last chat message sent,
 * which is how each step notifies the other user. open splits the activity start so that an order
 * placed between onCreate and onResume shows when both replies are in; its controller stays in
 * opening for later pause and resume.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.MainActivityHX;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import cn.velrelix.activity.BillDetailActivity;
import cn.velrelix.activity.DownOrderActivity;
import cn.velrelix.activity.SendChatMsg;
import cn.velrelix.activity.UpOrderActivity;
import database.qiao.BillSelectData;
import harness.AppTest;
import harness.Device;

public class OrdersTest extends AppTest {
	/** The server's answer to a request written as JSON. */
	static JsonObject ask(String json) {
		return server.answer(JsonParser.parseString(json).getAsJsonObject());
	}

	/** A new order of buyer (upper level: upper) placed at time, as GoodsDetailActivity sends it. */
	static void order(String buyer, String upper, String time) {
		// Goods 2, one at 80; only the buyer, the upper level and the time vary.
		ask("{\"p\":1005,\"Userid\":\"" + buyer + "\",\"UpLevelUserid\":\"" + upper + "\",\"Goodsid\":\"2\",\"Goodsperval\":\"80\",\"Goodsnumber\":\"1\","
				+ "\"UploadTime\":\"" + time + "\",\"ReceiveAddress\":\"邮编：1 地址：2 收件人：3\"}");
	}

	/** Scrolls the list as a finger would until the row at pos is wholly in sight; returns it. */
	static View scrollTo(ListView list, int pos) {
		// At most 100 steps of 50 px, so 5000 px of scrolling, before giving up.
		for (int i = 0; i < 100; i++) {
			// A row's child index is its position less the first visible position; the row is null
			// while it is off screen.
			View row = list.getChildAt(pos - list.getFirstVisiblePosition());
			if (row != null && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) {
				return row;
			}
			// Scrolls up when the target lies above the visible rows or its row is cut at the top,
			// and down otherwise.
			list.scrollListBy(pos < list.getFirstVisiblePosition() || row != null && row.getTop() < 0 ? -50 : 50);
		}
		throw new AssertionError("cannot scroll to " + pos);
	}

	/** The status view of the bill's row, scrolled into sight; null while the list lacks it. */
	static TextView status(ListView list, long billId) {
		// The header and footer positions hold no BillSelectData, so they are skipped.
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof BillSelectData && ((BillSelectData) item).getBillid() == billId) {
				return (TextView) scrollTo(list, i).findViewById(R.id.z_goodsHasFinish);
			}
		}
		return null;
	}

	/**
	 * Opens the order screen as setup() does, but in two steps, for onCreate and onResume each ask for page 0. An order
	 * of 10001 to 10002 at time, placed between the steps, comes only with the second reply: once its row is listed,
	 * both replies are handled. rows is the list's count after the first reply.
	 */
	static ActivityController<? extends Activity> opening;

	static ListView open(Class<? extends Activity> screen, int rows, String time) {
		// create() alone sends onCreate's page-0 request before the order below exists.
		opening = Robolectric.buildActivity(screen).create();
		ListView list = GoodsTest.list(opening.get());
		Device.waitFor(() -> list.getCount() == rows);
		order("10001", "10002", time);
		// The rest of what setup() would run; onResume asks for page 0 again, and that reply
		// includes the new order.
		opening.start().postCreate(null).resume().visible();
		Device.waitFor(() -> list.getCount() == rows + 1);
		return list;
	}

	static void waitStatus(ListView list, long billId, String text) {
		// The row is looked up afresh on every check, because a reply can rebuild the rows.
		Device.waitFor(() -> status(list, billId) != null && status(list, billId).getText().toString().equals(text));
	}

	/** Pulls up from the footer and waits until the reply has stopped its loading. */
	static void loadMore(ListView list) {
		TextView footer = (TextView) scrollTo(list, list.getCount() - 1);
		// A negative distance, so the drag goes upward, starting on the footer; a footer top of
		// 1200 gives 5 - 1200 = -1195.
		Device.pull(list, 5 - footer.getTop());
		Device.waitFor(() -> footer.getText().toString().equals("上拉加载更多"));
	}

	static void refresh(ListView list) {
		scrollTo(list, 0);
		// A 300 px pull down from the top asks for page 0 again.
		Device.pull(list, 300);
	}

	/** The last chat notice: "to: text". */
	static String lastNotice() {
		List<EMMessage> sent = EMChatManager.getInstance().getSentMessages();
		EMMessage m = sent.get(sent.size() - 1);
		return m.getTo() + ": " + m.getBody().getMessage();
	}

	@Test
	public void myOrdersPageAndLetTheBuyerPayAndReceive() {
		// Ten more orders: the first page shows ten bills, which the list counts as 12 with its
		// header and footer.
		for (int i = 10; i < 20; i++) {
			order("10001", "10002", "201410" + i + "100000000");
		}
		loginAs("10001");
		ListView list = open(UpOrderActivity.class, 12, "20141201100000000");
		assertEquals("等待上级接单", status(list, 15).getText().toString());
		assertFalse(status(list, 15).isEnabled());

		// from the footer up: a drag that starts on a row does not reach XListView's ACTION_DOWN
		Device.pull(list, 5 - scrollTo(list, list.getCount() - 1).getTop());
		// The pull up brings two more bills.
		Device.waitFor(() -> list.getCount() == 15);
		assertEquals("等待上级接单", status(list, 6).getText().toString());
		assertFalse(status(list, 1).isEnabled());
		TextView pay = status(list, 2);
		assertEquals("等待您付款", pay.getText().toString());
		assertTrue(pay.isEnabled());
		// Paying moves bill 2 on and notifies the upper level, 10002.
		pay.performClick();
		waitStatus(list, 2, "等待上级发货");
		assertEquals("10002: " + MainActivityHX.sendMoney_S, lastNotice());

		// The upper level ships bill 2 on the server directly; the screen only learns of it from
		// the refresh.
		ask("{\"p\":1008,\"Userid\":\"10002\",\"Billid\":\"2\"}");
		refresh(list);
		waitStatus(list, 2, "等待您收货");
		// Receiving ends the bill: its row is disabled and the upper level is notified.
		status(list, 2).performClick();
		waitStatus(list, 2, "您已收货");
		assertFalse(status(list, 2).isEnabled());
		assertEquals("10002: " + MainActivityHX.receiveGoods_S, lastNotice());
	}

	/** Back in front after a pull up (as from a bill's detail), a screen asks page 0 again; the next pull up brings page 2. */
	@Test
	public void aScreenBackInFrontLoadsTheNextPageStill() {
		for (int i = 10; i < 32; i++) {
			order("10001", "10002", "201410" + i + "100000000");
		}
		for (int s = 0; s < 2; s++) {
			loginAs(s == 0 ? "10001" : "10002");
			ListView list = open(s == 0 ? UpOrderActivity.class : DownOrderActivity.class, 12, "2014120" + (s + 1) + "100000000");
			loadMore(list);
			// Two pages of ten bills, plus the header and footer.
			assertEquals(22, list.getCount());
			// an order placed meanwhile is listed once onResume's page-0 reply has come
			order("10001", "10002", "2014121" + s + "100000000");
			// Pause then resume, as on returning from another screen; onResume asks for page 0
			// again.
			opening.pause().resume();
			Device.waitFor(() -> list.getCount() == 23);
			loadMore(list);
			// every bill: 26 of 10001, 28 to 10002
			assertEquals(28 + 2 * s, list.getCount());
		}
	}

	@Test
	public void ordersToMeLetTheUpperLevelAcceptRefuseAndShip() {
		order("10001", "10002", "20141201100000000");
		loginAs("10002");
		// Three bills plus the header and footer before open's own order adds a fourth.
		ListView list = open(DownOrderActivity.class, 5, "20141202100000000");
		assertEquals("等待下级付款", status(list, 2).getText().toString());
		assertFalse(status(list, 2).isEnabled());

		// The dialog's negative button refuses the bill; the positive button below accepts.
		status(list, 6).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitStatus(list, 6, "您已拒绝");
		assertEquals("10001: " + MainActivityHX.accept_S_NO, lastNotice());

		status(list, 1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitStatus(list, 1, "等待下级付款");
		assertEquals("10001: " + MainActivityHX.accept_S_OK, lastNotice());

		// The buyer pays bill 2 on the server directly, so the upper level's row only changes
		// after the refresh.
		ask("{\"p\":1007,\"Userid\":\"10001\",\"Billid\":\"2\"}");
		refresh(list);
		waitStatus(list, 2, "等待您发货");
		status(list, 2).performClick();
		waitStatus(list, 2, "等待下级收货");
		assertEquals("10001: " + MainActivityHX.sendGoods_S, lastNotice());

		// a row the server has moved on from (bill 7, placed while the screen opened): the step is refused and the row stays
		waitStatus(list, 7, "等待您接单");
		// Refuses bill 7 on the server behind the screen, so the status its row shows is stale.
		ask("{\"p\":1006,\"Userid\":\"10002\",\"Billid\":\"7\",\"IsAccept\":\"2\"}");
		status(list, 7).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The toast carries the server's Content after the screen's failure prefix.
		Device.waitFor(() -> ("接受失败 订单状态不对：-1").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("等待您接单", status(list, 7).getText().toString());
	}

	@Test
	public void billDetailShowsTheBillAndReturnsItsStatus() {
		loginAs("10002");
		GoodsTest.goodsTab();
		UpOrderActivity up = Robolectric.buildActivity(UpOrderActivity.class).setup().get();
		ListView list = GoodsTest.list(up);
		Device.waitFor(() -> list.getCount() == 4);
		((View) status(list, 4).getParent()).performClick();
		Intent intent = shadowOf(up).getNextStartedActivity();
		assertEquals("4", intent.getStringExtra("BillDetailId"));
		BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, intent).setup().get();
		// The status field starts with a three-character label, so a longer text means the reply's
		// status has been filled in.
		Device.waitFor(() -> GoodsTest.text(detail, R.id.z_billStatus).length() > 3);
		assertEquals("订单详情\n产品：芦荟爽肤水\n数量：3\n单价：60\n状态：等待收货\n收货信息：邮编：100000 地址：北京市东城区一号 收件人：孙七\n下单时间：11月4日 10:00\n",
				Device.texts(detail.getWindow().getDecorView()).replace("返回\n", ""));
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
		// Going back gives result code 102, with the bill's status "4" in the BillStatue extra.
		assertEquals(102, shadowOf(detail).getResultCode());
		assertEquals("4", shadowOf(detail).getResultIntent().getStringExtra("BillStatue"));
	}

	@Test
	public void aMessageSentInTheBackgroundReportsItsStatus() throws Exception {
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody(MainActivityHX.Submit_S));
		m.setReceipt("10002");
		// Sent from a plain activity, so no app screen is involved.
		SendChatMsg.sendMsgInBackground(Robolectric.buildActivity(Activity.class).setup().get(), m);
		// The analytics agent's static events list, read by reflection; the test waits for an
		// event that records the send's success.
		Field f = MobclickAgent.class.getDeclaredField("events");
		f.setAccessible(true);
		List<?> events = (List<?>) f.get(null);
		Device.waitFor(() -> events.stream().anyMatch(e -> e.toString().startsWith("text_msg {status=success} ")));
	}
}
