// Part of the server stand-in (see Server): points. Each user's month and year balances (credits.json),
// the goods points redeem (creditgoods.json), the points a bought goods earns (goodscredit.json, each
// goods named as in goods.json) and the redemption bills between a user and its upper level (creditbills.json).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Points implements Server.Module {
	/** The fields of a credit bill (CreditBillData) that a 419 request carries under the same names. */
	private static final String[] BILL_TEXTS = { "timestamp", "goodsperval", "goodsnumber", "location", "sendaddress", "receiveaddress",
			"deliverynumber", "deliveryway", "cutmapres", "totalprice", "submittime", "accepttime", "sendmoney", "sendgoodstime",
			"receivegoodstime", "mark" };

	private JsonArray credits, creditGoods, qcredits;
	private final JsonArray bills = new JsonArray();

	@Override
	public void register(Server server) {
		credits = server.load("credits.json");
		creditGoods = server.load("creditgoods.json");
		qcredits = server.load("goodscredit.json");
		// each goods under the name the goods table gives it
		JsonArray goods = server.load("goods.json");
		for (JsonElement e : qcredits) {
			JsonObject credit = e.getAsJsonObject();
			credit.addProperty("goodsname", Server.str(find(goods, "goodsid", Server.str(credit, "goodsid")), "goodsname"));
		}
		bills.addAll(server.load("creditbills.json"));
		server.protocol.put(416, this::changeUserCredit);
		server.protocol.put(417, this::userCredit);
		server.protocol.put(418, r -> list(r, 918, "CreditGoodsList", creditGoods));
		server.protocol.put(419, this::addCreditBill);
		server.protocol.put(420, this::changeCreditBill);
		server.protocol.put(421, this::creditBills);
		server.protocol.put(423, this::goodsCredit);
	}

	private static JsonObject list(JsonObject request, int p, String key, JsonArray items) {
		JsonObject r = Server.reply(request, p);
		r.addProperty(key, Server.list(items));
		return r;
	}

	/** The first record of items whose field key is value, or null. */
	private static JsonObject find(JsonArray items, String key, String value) {
		for (JsonElement e : items) {
			if (Server.str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** 417: the user's balances. */
	private JsonObject userCredit(JsonObject request) {
		JsonObject credit = find(credits, "userid", Server.str(request, "UserID"));
		if (credit == null) {
			return Server.refuse(Server.reply(request, 917), "积分账户不存在");
		}
		JsonArray one = new JsonArray();
		one.add(credit);
		return list(request, 917, "UserCreditList", one);
	}

	/** 416: raises ("1") or lowers ("2") the month ("1") or year ("2") balance by changeCredit; never below zero. */
	private JsonObject changeUserCredit(JsonObject request) {
		JsonObject r = Server.reply(request, 916);
		JsonObject credit = find(credits, "userid", Server.str(request, "UserID"));
		if (credit == null) {
			return Server.refuse(r, "积分账户不存在");
		}
		String field = Server.str(request, "Credittype").equals("2") ? "yearcredit" : "monthcredit";
		int change = Integer.parseInt(Server.str(request, "changeCredit"));
		int balance = Integer.parseInt(Server.str(credit, field)) + (Server.str(request, "incOrrecflog").equals("2") ? -change : change);
		if (balance < 0) {
			return Server.refuse(r, "积分不足");
		}
		credit.addProperty(field, String.valueOf(balance));
		return r;
	}

	/** 419: stores the user's redemption bill, waiting ("1") for its upper level. */
	private JsonObject addCreditBill(JsonObject request) {
		long id = 0;
		for (JsonElement e : bills) {
			id = Math.max(id, e.getAsJsonObject().get("billid").getAsLong());
		}
		JsonObject bill = new JsonObject();
		bill.addProperty("p", 16);
		bill.addProperty("billid", id + 1);
		bill.addProperty("goodsid", Long.parseLong(Server.str(request, "goodsid")));
		bill.addProperty("userid", Long.parseLong(Server.str(request, "UserID")));
		bill.addProperty("upmasteruserid", Long.parseLong(Server.str(request, "upmasteruserid")));
		for (String key : BILL_TEXTS) {
			bill.addProperty(key, Server.str(request, key));
		}
		bill.addProperty("billstatus", "1");
		bills.add(bill);
		return Server.reply(request, 919);
	}

	/** 420: the bill's upper level sets its status. */
	private JsonObject changeCreditBill(JsonObject request) {
		JsonObject r = Server.reply(request, 920);
		String billId = Server.str(request, "billid");
		r.addProperty("billid", billId);
		JsonObject bill = find(bills, "billid", billId);
		if (bill == null) {
			return Server.refuse(r, "订单不存在");
		}
		if (!Server.str(bill, "upmasteruserid").equals(Server.str(request, "UserID"))) {
			return Server.refuse(r, "只有上级可以处理此订单");
		}
		bill.addProperty("billstatus", Server.str(request, "billstatus"));
		r.addProperty("billstatus", Server.str(bill, "billstatus"));
		return r;
	}

	/** 421: the bills the user submitted (SupOrsub "2") or that were submitted to it ("1"), newest first, by page. */
	private JsonObject creditBills(JsonObject request) {
		String side = Server.str(request, "SupOrsub");
		if (!side.equals("1") && !side.equals("2")) {
			return Server.refuse(Server.reply(request, 921), "SupOrsub只能是1或2");
		}
		String user = Server.str(request, "UserID"), key = side.equals("2") ? "userid" : "upmasteruserid";
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : bills) {
			if (Server.str(e.getAsJsonObject(), key).equals(user)) {
				found.add(e.getAsJsonObject());
			}
		}
		found.sort((a, b) -> Server.str(b, "timestamp").compareTo(Server.str(a, "timestamp")));
		JsonArray all = new JsonArray();
		found.forEach(all::add);
		return list(request, 921, "BillSelectDataList", Server.page(all, Server.str(request, "PageIndex"), Server.str(request, "PageSize")));
	}

	/**
	 * 423: the points per unit of one goods (Goodsid), or of all ("0"). Not paged: the points-gains
	 * screen asks page "100" once and needs every goods its bills name.
	 */
	private JsonObject goodsCredit(JsonObject request) {
		String goodsId = Server.str(request, "Goodsid");
		JsonArray found = new JsonArray();
		for (JsonElement e : qcredits) {
			if (goodsId.equals("0") || goodsId.equals(Server.str(e.getAsJsonObject(), "goodsid"))) {
				found.add(e);
			}
		}
		return list(request, 923, "GoodsList", found);
	}
}
