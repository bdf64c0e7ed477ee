// Part of the server stand-in (see Server): goods and orders (the bills between a user and its upper level).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Orders implements Server.Module {
	/** Every bill, as BillSelectData's fields. */
	final JsonArray bills = new JsonArray();
	/** The goods on sale, as GoodsInfoSelectData's fields. */
	public final JsonArray goods = new JsonArray();
	private Users users;

	@Override
	public void register(Server server) {
		bills.addAll(server.load("bills.json"));
		goods.addAll(server.load("goods.json"));
		users = server.users;
		server.protocol.put(1015, this::billInfo);
		server.protocol.put(1013, this::goodsInfo);
		server.protocol.put(1005, this::submit);
		server.protocol.put(1006, this::accept);
		server.protocol.put(1007, r -> step(r, 5007, "userid", "2", "3", null, "Money", "sendmoney", "CutMapRes", "cutmapres"));
		server.protocol.put(1008, r -> step(r, 5008, "upmasteruserid", "3", "4", "sendgoodstime", "SendAddress", "sendaddress",
				"DeliveryNumber", "deliverynumber", "DeliveryWay", "deliveryway"));
		server.protocol.put(1009, r -> step(r, 5009, "userid", "4", "5", "receivegoodstime"));
	}

	/** 1013: a page of the goods. */
	private JsonObject goodsInfo(JsonObject request) {
		JsonObject r = Server.reply(request, 5013);
		r.addProperty("GoodsList", Server.list(Server.page(goods, Server.str(request, "PageIndex"), Server.str(request, "PageSize"))));
		return r;
	}

	/** 1005: a new bill of a user to its upper level, waiting for the upper level to accept it (status "1"). */
	private JsonObject submit(JsonObject request) {
		JsonObject r = Server.reply(request, 5005);
		String upper = Server.str(request, "UpLevelUserid");
		r.addProperty("UpLevelUserid", upper);
		JsonObject user = users.user(Server.str(request, "Userid")), item = find(goods, "goodsid", Server.str(request, "Goodsid"));
		if (user == null || upper.equals("0") || !upper.equals(Server.str(user, "qhigherid"))) {
			return Server.refuse(r, "没有这个上级，无法下单");
		}
		if (item == null) {
			return Server.refuse(r, "产品不存在");
		}
		int total;
		try {
			int number = Integer.parseInt(Server.str(request, "Goodsnumber"));
			total = Integer.parseInt(Server.str(request, "Goodsperval")) * number;
			if (number < 1) {
				return Server.refuse(r, "数量不对");
			}
		} catch (NumberFormatException e) {
			return Server.refuse(r, "单价或数量不对");
		}
		long id = 0;
		for (JsonElement e : bills) {
			id = Math.max(id, e.getAsJsonObject().get("billid").getAsLong());
		}
		String time = Server.str(request, "UploadTime");
		JsonObject bill = new JsonObject();
		bill.addProperty("billid", id + 1);
		bill.add("goodsid", item.get("goodsid"));
		bill.add("userid", user.get("quserid"));
		bill.add("upmasteruserid", user.get("qhigherid"));
		bill.addProperty("timestamp", time);
		bill.addProperty("billstatus", "1");
		bill.addProperty("goodsperval", Server.str(request, "Goodsperval"));
		bill.addProperty("goodsnumber", Server.str(request, "Goodsnumber"));
		bill.addProperty("location", Server.str(request, "Location"));
		bill.addProperty("sendaddress", "0");
		bill.addProperty("receiveaddress", Server.str(request, "ReceiveAddress"));
		for (String field : new String[] { "deliverynumber", "deliveryway", "cutmapres" }) {
			bill.addProperty(field, "0");
		}
		bill.addProperty("totalprice", "" + total);
		bill.addProperty("submittime", time);
		for (String field : new String[] { "accepttime", "sendmoney", "sendgoodstime", "receivegoodstime" }) {
			bill.addProperty(field, "0");
		}
		bills.add(bill);
		r.addProperty("Billid", "" + (id + 1));
		r.addProperty("Billstatus", "1");
		return r;
	}

	/** 1006: the upper level accepts ("1" → "2") or refuses ("1" → "-1") a bill. */
	private JsonObject accept(JsonObject request) {
		String answer = Server.str(request, "IsAccept");
		if (!answer.equals("1") && !answer.equals("2")) {
			return Server.refuse(Server.reply(request, 5006), "IsAccept 应为 1（接受）或 2（拒绝）");
		}
		return step(request, 5006, "upmasteruserid", "1", answer.equals("1") ? "2" : "-1", "accepttime");
	}

	/**
	 * A step of a bill's life by Userid, who must be the bill's actor (userid: the buyer, upmasteruserid: the upper
	 * level), from status from to status to; notes the time in timeField (if any) and copies the request's fields
	 * into the bill (pairs: request key, bill field). Anything else is refused and changes nothing.
	 */
	private JsonObject step(JsonObject request, int code, String actor, String from, String to, String timeField, String... copies) {
		JsonObject r = Server.reply(request, code);
		r.addProperty("Billid", Server.str(request, "Billid"));
		JsonObject bill = find(bills, "billid", Server.str(request, "Billid"));
		if (bill == null) {
			return Server.refuse(r, "订单不存在");
		}
		String status = Server.str(bill, "billstatus");
		r.addProperty("Billstatus", status);
		if (!Server.str(bill, actor).equals(Server.str(request, "Userid"))) {
			return Server.refuse(r, actor.equals("userid") ? "只有下单人可以这样做" : "只有订单的上级可以这样做");
		}
		if (!status.equals(from)) {
			return Server.refuse(r, "订单状态不对：" + status);
		}
		bill.addProperty("billstatus", to);
		if (timeField != null) {
			bill.addProperty(timeField, Server.str(request, "UploadTime"));
		}
		for (int i = 0; i < copies.length; i += 2) {
			bill.addProperty(copies[i + 1], Server.str(request, copies[i]));
		}
		r.addProperty("Billstatus", to);
		return r;
	}

	/** The record in items whose field is value, or null. */
	private static JsonObject find(JsonArray items, String field, String value) {
		for (JsonElement e : items) {
			if (Server.str(e.getAsJsonObject(), field).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** 1015: one bill by BillID, or the bills of a buyer (SearchUserID) or of an upper level (SearchUpUserID), newest first, by page. */
	private JsonObject billInfo(JsonObject request) {
		String billId = Server.str(request, "BillID"), buyer = Server.str(request, "SearchUserID"), upper = Server.str(request, "SearchUpUserID");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : bills) {
			JsonObject b = e.getAsJsonObject();
			if ((billId.equals("0") || billId.equals(Server.str(b, "billid")))
					&& (buyer.equals("0") || buyer.equals(Server.str(b, "userid")))
					&& (upper.equals("0") || upper.equals(Server.str(b, "upmasteruserid")))) {
				found.add(b);
			}
		}
		found.sort((a, b) -> Server.str(b, "timestamp").compareTo(Server.str(a, "timestamp")));
		JsonArray all = new JsonArray();
		found.forEach(all::add);
		JsonObject r = Server.reply(request, 5015);
		r.addProperty("BillSelectDataList", Server.list(Server.page(all, Server.str(request, "PageIndex"), Server.str(request, "PageSize"))));
		return r;
	}
}
