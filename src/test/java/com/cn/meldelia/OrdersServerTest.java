/*
 * Tests the server replacement's goods paging (p 1013) and its bill steps without any screen:
 * submit (1005), accept or refuse (1006), pay (1007), ship (1008), receive (1009) and look up a
 * bill (1015). One server runs for the whole class on the stubs data folder and is reset before
 * each test, so every test starts from the same bills and the first bill submitted gets id 6. step
 * sends one step on bill 6 and folds the reply into one string, so Mark, status and message are
 * checked in one assertion.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.IOException;

import server.Server;

/** The server replacement's goods and the life of a bill: who may take which step from which status. */
public class OrdersServerTest {
	private static Server server;

	@BeforeClass
	public static void start() throws IOException {
		server = new Server(0, new File("stubs/server/data"));
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Before
	public void reset() {
		// Resetting drops bills made by earlier tests, which keeps bill 6 as the next one
		// submitted.
		server.reset();
	}

	private static JsonObject ask(String json) {
		return server.answer(JsonParser.parseString(json).getAsJsonObject());
	}

	/** A step on bill 6 by user: "Mark Billstatus: Content". */
	private static String step(int p, String user, String extra) {
		// extra is spliced into the JSON unchanged, so it must start with a comma; an empty extra
		// adds nothing.
		JsonObject r = ask("{\"p\":" + p + ",\"Userid\":\"" + user + "\",\"Billid\":\"6\",\"UploadTime\":\"20141210100000000\"" + extra + "}");
		return r.get("Mark").getAsString() + " " + r.get("Billstatus").getAsString() + ": " + r.get("Content").getAsString();
	}

	private static JsonObject bill6() {
		// Looks up bill 6 with one page of ten; the list is a string inside the reply, hence the
		// second parse.
		String list = ask("{\"p\":1015,\"BillID\":\"6\",\"PageSize\":\"10\",\"PageIndex\":\"0\"}").get("BillSelectDataList").getAsString();
		return JsonParser.parseString(list).getAsJsonArray().get(0).getAsJsonObject();
	}

	private static JsonObject submit(String buyer, String upper) {
		// Goods 1, three at 110 each, status 1; only the buyer and the upper level vary.
		return ask("{\"p\":1005,\"Userid\":\"" + buyer + "\",\"UpLevelUserid\":\"" + upper + "\",\"Goodsid\":\"1\",\"Goodsperval\":\"110\","
				+ "\"Goodsnumber\":\"3\",\"Location\":\"121.4,31.2\",\"ReceiveAddress\":\"邮编：1 地址：2 收件人：3\",\"UploadTime\":\"20141209100000000\",\"Billstatus\":\"1\"}");
	}

	@Test
	public void goodsComeByPages() {
		// Three goods a page: page 0 is full, page 1 starts with the named goods and page 2 is
		// empty ("0"), so there are four to six goods.
		String page = "{\"p\":1013,\"UserID\":\"10003\",\"PageSize\":\"3\",\"PageIndex\":\"%s\"}";
		assertEquals(3, JsonParser.parseString(ask(String.format(page, 0)).get("GoodsList").getAsString()).getAsJsonArray().size());
		assertEquals("珍珠美白霜", JsonParser.parseString(ask(String.format(page, 1)).get("GoodsList").getAsString()).getAsJsonArray()
				.get(0).getAsJsonObject().get("goodsname").getAsString());
		assertEquals("0", ask(String.format(page, 2)).get("GoodsList").getAsString());
	}

	@Test
	public void anOrderIsStoredOnlyForTheBuyersUpperLevel() {
		// 10004 is not 10002's upper level, and 10005 with upper "0" has none, so both get the
		// same refusal.
		assertEquals("没有这个上级，无法下单", submit("10002", "10004").get("Content").getAsString());
		assertEquals("没有这个上级，无法下单", submit("10005", "0").get("Content").getAsString());
		JsonObject r = submit("10002", "10003");
		// The reply names the new bill, 6, and echoes the upper level.
		assertEquals("1 6 10003", r.get("Mark").getAsString() + " " + r.get("Billid").getAsString() + " " + r.get("UpLevelUserid").getAsString());
		// totalprice is the unit price times the number, 110 × 3 = 330, and the submit's
		// UploadTime becomes the bill's timestamp.
		assertEquals("10002 10003 1 110 3 330 121.4,31.2 邮编：1 地址：2 收件人：3 20141209100000000",
				fields(bill6(), "userid", "upmasteruserid", "billstatus", "goodsperval", "goodsnumber", "totalprice", "location", "receiveaddress", "timestamp"));
	}

	/**
	 * Joins the string values of the named fields with single spaces, in the order given.
	 */
	private static String fields(JsonObject b, String... names) {
		StringBuilder sb = new StringBuilder();
		for (String f : names) {
			sb.append(sb.length() == 0 ? "" : " ").append(b.get(f).getAsString());
		}
		return sb.toString();
	}

	@Test
	public void eachStepByItsUserFromItsStatusOnly() {
		submit("10002", "10003");
		assertEquals("0 1: 只有订单的上级可以这样做", step(1006, "10002", ",\"IsAccept\":\"1\""));
		assertEquals("0 1: 订单状态不对：1", step(1007, "10002", ""));
		assertEquals("1 2: 成功", step(1006, "10003", ",\"IsAccept\":\"1\""));
		assertEquals("0 2: 订单状态不对：2", step(1006, "10003", ",\"IsAccept\":\"1\""));
		assertEquals("0 2: 只有下单人可以这样做", step(1007, "10003", ""));
		assertEquals("1 3: 成功", step(1007, "10002", ",\"Money\":\"330\""));
		assertEquals("0 3: 订单状态不对：3", step(1009, "10002", ""));
		assertEquals("1 4: 成功", step(1008, "10003", ",\"DeliveryNumber\":\"SF123\""));
		assertEquals("0 4: 只有下单人可以这样做", step(1009, "10003", ""));
		assertEquals("1 5: 成功", step(1009, "10002", ""));
		// Each step's time is its UploadTime, so all three times equal the one step sets;
		// sendmoney is the Money given with the payment.
		assertEquals("5 330 SF123 20141210100000000 20141210100000000 20141210100000000",
				fields(bill6(), "billstatus", "sendmoney", "deliverynumber", "accepttime", "sendgoodstime", "receivegoodstime"));
	}

	@Test
	public void theUpperLevelMayRefuseAndThatEndsTheBill() {
		submit("10002", "10003");
		// IsAccept "2" refuses the bill: its status becomes -1, and paying from -1 is refused.
		assertEquals("1 -1: 成功", step(1006, "10003", ",\"IsAccept\":\"2\""));
		assertEquals("0 -1: 订单状态不对：-1", step(1007, "10002", ""));
		// An unknown bill id gets its own message.
		assertEquals("订单不存在", ask("{\"p\":1008,\"Userid\":\"10003\",\"Billid\":\"99\"}").get("Content").getAsString());
	}
}
