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

	@Override
	public void register(Server server) {
		bills.addAll(server.load("bills.json"));
		server.protocol.put(1015, this::billInfo);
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
