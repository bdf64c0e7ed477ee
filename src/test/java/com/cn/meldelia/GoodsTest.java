/*
 * Drives the goods screens against the test server: the launcher's goods tab and its list, the
 * goods detail with its quantity and total, the points-mall detail, and ordering through the
 * address screen to the list of placed orders. The helpers at the top find the list, a shown row
 * by its text, the first pixel of each loaded logo and a view's text. Each test logs in with
 * loginAs before building activities with Robolectric. Several tests change the server's handlers
 * or files partway through, then use Device.waitFor until the screens catch up rather than
 * asserting at once.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.MainActivityHX;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.velrelix.activity.GoodsDetailActivity;
import cn.velrelix.activity.IntegralMallActivity;
import cn.velrelix.activity.InterMallDetailActivity;
import cn.velrelix.activity.OrderInfoActivity;
import cn.velrelix.activity.UpOrderActivity;
import harness.AppTest;
import harness.Device;
import pub.application.MeldeliaApplication;
import server.Orders;

public class GoodsTest extends AppTest {
	/** The goods tab of the launcher, once its list shows rows. */
	static MainActivityHX goodsTab() {
		MainActivityHX main = Robolectric.buildActivity(MainActivityHX.class).setup().get();
		Device.waitFor(() -> list(main).getChildCount() > 2);
		return main;
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.z_order_listview);
	}

	/** The shown row that holds text. */
	static View row(Activity a, String text) {
		ListView list = list(a);
		// Only child views that are currently laid out are searched, so a row scrolled off screen
		// is not found. The failure message carries every shown text so the mismatch can be seen.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Device.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row with " + text + " in\n" + Device.texts(list));
	}

	/** The first pixel of each shown goods logo that has its picture, faded in or not. */
	static List<Integer> logos(ListView list) {
		List<Integer> shown = new ArrayList<Integer>();
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView logo = list.getChildAt(i).findViewById(R.id.z_goodsLogo);
			Drawable d = logo == null ? null : logo.getDrawable();
			// A logo that fades in holds a TransitionDrawable whose layer 1 is the loaded picture.
			// Unwrapping it lets faded and plain logos compare the same way.
			d = d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
			// Rows with no logo view or no drawable yet are skipped. The size therefore counts
			// only loaded logos, which is what the waits compare against 4.
			if (d != null) {
				shown.add(((BitmapDrawable) d).getBitmap().getPixel(0, 0));
			}
		}
		return shown;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void goodsTabListsTheServersGoods() {
		loginAs("10003");
		MainActivityHX main = goodsTab();
		// Device.texts ends each shown text with a newline, so a goods' name and description are
		// matched as one consecutive block.
		String shown = Device.texts(list(main));
		assertTrue(shown, shown.contains("玫瑰精华面膜\n补水保湿，每盒10片\n"));
		assertTrue(shown, shown.contains("珍珠美白霜\n提亮肤色，每瓶50克\n"));
		assertEquals(4, MeldeliaApplication.getGoodsList().size());
		assertEquals(View.GONE, main.findViewById(R.id.z_noOrderTv).getVisibility());

		// a new goods tab asks each logo anew, also those queued while another one loads
		Device.waitFor(() -> logos(list(main)).size() == 4);
		// The first logo's bytes are copied under all four goods paths. Every logo of the new tab
		// must then decode to the same first pixel, and all four must arrive, including those
		// queued behind a loading one.
		byte[] picture = server.files.get("app/news/logo/1.png");
		for (int i = 1; i <= 4; i++) {
			server.files.put("app/img/chanpin/" + i + ".png", picture);
		}
		ListView again = list(goodsTab());
		Device.waitFor(() -> logos(again).size() == 4);
		// The expected colour is decoded from the same bytes, so the check holds whatever the
		// picture looks like.
		int colour = BitmapFactory.decodeByteArray(picture, 0, picture.length).getPixel(0, 0);
		assertEquals(Arrays.asList(colour, colour, colour, colour), logos(again));

		// a goods put on sale later comes with the pull down
		Orders orders = new Orders();
		orders.register(server);
		// deepCopy keeps the first goods unchanged when goodsid is set to 5 on the copy. The
		// 400-pixel pull down must then fetch again for the application list to grow from 4 to 5.
		JsonObject added = orders.goods.get(0).getAsJsonObject().deepCopy();
		added.addProperty("goodsid", 5);
		orders.goods.add(added);
		Device.pull(again, 400);
		Device.waitFor(() -> MeldeliaApplication.getGoodsList().size() == 5);
	}

	@Test
	public void noGoodsShowsTheEmptyButtonUntilGoodsCome() {
		Orders orders = new Orders();
		orders.register(server);
		// Removing every goods from the registered Orders makes the goods reply carry no rows,
		// which should bring up the empty view.
		while (orders.goods.size() > 0) {
			orders.goods.remove(0);
		}
		loginAs("10003");
		MainActivityHX main = Robolectric.buildActivity(MainActivityHX.class).setup().get();
		Device.waitFor(() -> main.findViewById(R.id.z_noOrderTv).getVisibility() == View.VISIBLE);
		// After server.reset the same launcher, never rebuilt, must fill its list, so the empty
		// screen has to ask again.
		server.reset();
		Device.waitFor(() -> list(main).getChildCount() > 2);
	}

	@Test
	public void theTopLevelHasNoOrderBar() {
		loginAs("10005");
		MainActivityHX main = goodsTab();
		row(main, "芦荟爽肤水").performClick();
		// The tap only records the intent in Robolectric, so the detail activity is built from
		// that recorded intent.
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// For account 10005 the detail screen hides the whole order bar.
		assertEquals(View.GONE, detail.findViewById(R.id.z_goodsAct).getVisibility());
	}

	@Test
	public void theTopLevelHasNoRedeemBar() {
		loginAs("10005");
		IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
		ListView goods = mall.findViewById(R.id.z_integralMall_listview);
		Device.waitFor(() -> goods.getChildCount() > 2);
		goods.getChildAt(1).performClick();
		InterMallDetailActivity detail = Robolectric.buildActivity(InterMallDetailActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
		View finish = detail.findViewById(R.id.z_orderFinishBtn);
		// shown once the balance comes, unless the bar that holds it is gone
		Device.waitFor(() -> finish.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.findViewById(R.id.z_goodsAct).getVisibility());
		// isShown is false because an ancestor is GONE, even though the button itself became
		// VISIBLE.
		assertFalse(finish.isShown());
	}

	@Test
	public void detailChangesQuantityAndTotal() {
		loginAs("10003");
		MainActivityHX main = goodsTab();
		row(main, "芦荟爽肤水").performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		assertEquals("芦荟爽肤水", text(detail, R.id.tvgoodsdetail_message_title));
		assertEquals("舒缓肌肤，每瓶150毫升", text(detail, R.id.z_goodsDescribe));
		assertEquals("￥ 50", text(detail, R.id.z_goodsPriceTv));
		// Minus at quantity 1 leaves it at 1. Two plus taps then give 3, and the total is 3 × 50 =
		// 150.
		detail.findViewById(R.id.z_orderMinusImg).performClick();
		assertEquals("1", text(detail, R.id.z_orderNum));
		detail.findViewById(R.id.z_orderPlusImg).performClick();
		detail.findViewById(R.id.z_orderPlusImg).performClick();
		assertEquals("3", text(detail, R.id.z_orderNum));
		assertEquals("￥ 150", text(detail, R.id.z_orderTotalRMB));
		((EditText) detail.findViewById(R.id.z_orderNum)).setText("7");
		assertEquals("￥ 350", text(detail, R.id.z_orderTotalRMB));
	}

	@Test
	public void orderingAsksTheAddressThenStoresTheBill() {
		loginAs("10002");
		MainActivityHX main = goodsTab();
		// LoginUser is cleared after the tab loads, so that placing the order later has to fetch
		// the user again first.
		MeldeliaApplication.LoginUser = null;
		row(main, "玫瑰精华面膜").performClick();
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// One plus tap raises the quantity from 1 to 2, the number the order text below carries.
		detail.findViewById(R.id.z_orderPlusImg).performClick();

		detail.findViewById(R.id.z_orderBtn).performClick();
		// The order button opens the address screen for a result, with request code 12 and the
		// order summary in InfoValue.
		ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(12, started.requestCode);
		Intent ask = started.intent;
		assertEquals("订购产品：玫瑰精华面膜  数量：2", ask.getStringExtra("InfoValue"));
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, ask).setup().get();
		String[] toasts = { "请输入邮编", "请输入收货地址", "请输入收件人姓名" };
		int[] fields = { R.id.z_postalCode, R.id.z_address, R.id.z_userName };
		String[] values = { "200000", "上海市黄浦区二号", "赵六" };
		// Each finish press checks the fields in this order: postal code, address, name. With a
		// field still empty it shows that field's toast. Filling the field moves the next press on
		// to the next one.
		for (int i = 0; i < 3; i++) {
			info.findViewById(R.id.z_finish).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			((EditText) info.findViewById(fields[i])).setText(values[i]);
		}
		// With all three fields filled, the screen finishes with result code 112 and the joined
		// address in OrderAddress.
		info.findViewById(R.id.z_finish).performClick();
		assertTrue(info.isFinishing());
		assertEquals(112, shadowOf(info).getResultCode());
		Intent address = shadowOf(info).getResultIntent();
		assertEquals("邮编：200000 地址：上海市黄浦区二号 收件人：赵六", address.getStringExtra("OrderAddress"));

		// nobody in LoginUser: the screen asks 1014 first and the order is to be placed again
		shadowOf(detail).receiveResult(ask, 112, address);
		assertEquals("信息不对，请重新下单", ShadowToast.getTextOfLatestToast());
		Device.waitFor(() -> MeldeliaApplication.LoginUser != null);
		// an emptied quantity is refused as none
		EditText num = detail.findViewById(R.id.z_orderNum);
		num.setText("");
		shadowOf(detail).receiveResult(ask, 112, address);
		assertEquals("不能购买盒", ShadowToast.getTextOfLatestToast());
		// With the quantity back at 2 and LoginUser loaded, the order goes through. The success
		// toast follows, then a chat message with body Submit_S sent to 10003, the account the
		// order row later names as the source.
		num.setText("2");
		shadowOf(detail).receiveResult(ask, 112, address);
		Device.waitFor(() -> "下单成功，等待确认".equals(ShadowToast.getTextOfLatestToast()));
		EMMessage notice = EMChatManager.getInstance().getSentMessages().get(EMChatManager.getInstance().getSentMessages().size() - 1);
		assertEquals("10003", notice.getTo());
		assertEquals(MainActivityHX.Submit_S, notice.getBody().getMessage());

		// After success the detail screen opens the list of placed orders.
		Intent up = shadowOf(detail).getNextStartedActivity();
		assertEquals(UpOrderActivity.class.getName(), up.getComponent().getClassName());
		UpOrderActivity orders = Robolectric.buildActivity(UpOrderActivity.class, up).setup().get();
		Device.waitFor(() -> list(orders).getChildCount() > 2);
		String row = Device.texts(list(orders).getChildAt(1));
		// The date and time differ on each run, so only their shape is matched. The quantity, unit
		// price 110, source and state must match exactly.
		assertTrue(row, row.matches("数量：2\n单价：110\n货物来源：10003\n\\d+月\\d+日 \\d\\d:\\d\\d\n等待上级接单\n"));
	}
}
