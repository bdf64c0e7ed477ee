// Part of the server stand-in (see Server): the users (levels 1 to 5, each with its upper level),
// login (1010) and user info (1014).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Users implements Server.Module {
	private final JsonArray users;

	Users(Server server) {
		users = server.load("users.json");
	}

	@Override
	public void register(Server server) {
		server.protocol.put(1010, this::login);
		server.protocol.put(1014, this::userInfo);
	}

	/** The user with that id, or null. */
	public JsonObject user(String id) {
		for (JsonElement u : users) {
			if (u.getAsJsonObject().get("quserid").getAsString().equals(id)) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	/** The user's record as the app may see it: all but the password. */
	public static JsonObject shown(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.addProperty("qpassword", "0");
		return copy;
	}

	private JsonObject login(JsonObject request) {
		JsonObject r = Server.reply(request, 5010);
		JsonObject user = user(Server.str(request, "Userid"));
		if (user == null) {
			return Server.refuse(r, "账号不存在");
		}
		if (!user.get("qpassword").getAsString().equals(Server.str(request, "Password"))) {
			return Server.refuse(r, "密码错误");
		}
		r.addProperty("UserSelectDataToJSON", shown(user).toString());
		return r;
	}

	private JsonObject userInfo(JsonObject request) {
		JsonObject r = Server.reply(request, 5014);
		JsonObject user = user(Server.str(request, "ThisUserID"));
		if (user == null) {
			return Server.refuse(r, "用户不存在");
		}
		JsonArray list = new JsonArray();
		list.add(shown(user));
		r.addProperty("UserSelectDataList", list.toString());
		return r;
	}
}
