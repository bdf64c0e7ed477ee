// Part of the server stand-in (see Server): friend circle. The moments live in the cloud table
// 49442 (messagePOI), written by sharing (ShareMomentPhotoThread) and seeded from circle.json; their
// pictures are uploaded under app/img/pengyouquan/ by the key the moment's photo1 names.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Circle implements Server.Module {
	static final String TABLE = "49442";
	static final String PHOTOS = "app/img/pengyouquan/";
	private Server server;
	/** The users by phone: a moment names its author by phone (univeralindex). */
	private final Map<String, JsonObject> byPhone = new HashMap<String, JsonObject>();

	@Override
	public void register(Server server) {
		this.server = server;
		for (JsonElement u : server.load("users.json")) {
			byPhone.put(Server.str(u.getAsJsonObject(), "qphone"), u.getAsJsonObject());
		}
		for (JsonElement e : server.load("circle.json")) {
			for (String key : Server.str(e.getAsJsonObject(), "photo1").split("#")) {
				if (!key.isEmpty()) {
					try {
						server.files.putIfAbsent(PHOTOS + key, Server.placeholder(key));
					} catch (IOException x) {
						throw new IllegalStateException(x);
					}
				}
			}
			server.cloud.add(e.getAsJsonObject());
		}
		server.protocol.put(1018, this::friendsCircle);
	}

	/** 1018: the moments of table 49442 as FriendsCircleSelectData, newest first, by page; each picture key made its address. */
	private JsonObject friendsCircle(JsonObject request) {
		JsonObject r = Server.reply(request, 5018);
		if (server.users.user(Server.str(request, "UserID")) == null) {
			return Server.refuse(r, "用户不存在");
		}
		List<JsonObject> moments = server.cloud.table(TABLE);
		moments.sort((a, b) -> Server.str(b, "uploadingtime").compareTo(Server.str(a, "uploadingtime")));
		JsonArray all = new JsonArray();
		for (JsonObject m : moments) {
			JsonObject author = byPhone.get(Server.str(m, "univeralindex"));
			StringBuilder photo = new StringBuilder();
			for (String key : Server.str(m, "photo1").split("#")) {
				if (!key.isEmpty()) {
					photo.append(photo.length() == 0 ? "" : "#").append(server.root).append(PHOTOS).append(key);
				}
			}
			JsonObject f = new JsonObject();
			f.addProperty("fcid", m.get("id").getAsLong());
			f.addProperty("userid", author == null ? 0 : author.get("quserid").getAsLong());
			f.addProperty("timestamp", Server.str(m, "uploadingtime"));
			f.addProperty("level", author == null ? "0" : Server.str(author, "qlevel"));
			f.addProperty("fccontent", Server.str(m, "broadcastcontent"));
			f.addProperty("photo", photo.length() == 0 ? "0" : photo.toString());
			f.addProperty("time", Server.str(m, "uploadingtime"));
			all.add(f);
		}
		r.addProperty("FriendsCircleList", Server.list(Server.page(all, Server.str(request, "PageIndex"), Server.str(request, "PageSize"))));
		return r;
	}
}
