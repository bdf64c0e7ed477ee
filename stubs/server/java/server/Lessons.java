// Part of the server stand-in (see Server): lessons (by level) with their audio entries, and each
// user's invitation codes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class Lessons implements Server.Module {
	/** Every lesson, as LessonInfoSelectData's fields; minlevel..maxlevel are the levels that see it. */
	final JsonArray lessons = new JsonArray();
	/** Every audio entry, as LessonContentSelectData's fields. */
	final JsonArray contents = new JsonArray();
	/** Every invitation code, as InviteSelectData's fields. */
	final JsonArray invites = new JsonArray();
	private final Random random = new Random();
	private Server server;

	@Override
	public void register(Server server) {
		this.server = server;
		lessons.addAll(server.load("lessons.json"));
		contents.addAll(server.load("lessoncontents.json"));
		invites.addAll(server.load("invites.json"));
		for (JsonArray items : new JsonArray[] { lessons, contents }) {
			for (JsonElement e : items) {
				String avatar = "app/img/touxiang/" + Server.str(e.getAsJsonObject(), "userid") + ".png";
				try {
					server.files.putIfAbsent(avatar, Server.placeholder(avatar));
				} catch (IOException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
		server.protocol.put(412, this::lessons);
		server.protocol.put(415, this::lessonContent);
		server.protocol.put(1004, this::inviteNum);
	}

	/** 412: the lessons whose levels meet the levels sent (minlevel..maxlevel), newest first, by page. */
	private JsonObject lessons(JsonObject request) {
		int low = Integer.parseInt(Server.str(request, "minlevel")), high = Integer.parseInt(Server.str(request, "maxlevel"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : lessons) {
			JsonObject l = e.getAsJsonObject();
			if (Integer.parseInt(Server.str(l, "minlevel")) <= high && Integer.parseInt(Server.str(l, "maxlevel")) >= low) {
				found.add(l);
			}
		}
		JsonObject r = Server.reply(request, 912);
		r.addProperty("LessonInfoSelectDataList", Server.list(newestPage(found, request)));
		return r;
	}

	/** 415: one lesson's entries (classid), newest first, by page. */
	private JsonObject lessonContent(JsonObject request) {
		String classid = Server.str(request, "classid");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : contents) {
			if (Server.str(e.getAsJsonObject(), "classid").equals(classid)) {
				found.add(e.getAsJsonObject());
			}
		}
		JsonObject r = Server.reply(request, 915);
		r.addProperty("LessonContentSelectDataList", Server.list(newestPage(found, request)));
		return r;
	}

	private static JsonArray newestPage(List<JsonObject> found, JsonObject request) {
		found.sort((a, b) -> Server.str(b, "timestamp").compareTo(Server.str(a, "timestamp")));
		JsonArray all = new JsonArray();
		found.forEach(all::add);
		return Server.page(all, Server.str(request, "PageIndex"), Server.str(request, "PageSize"));
	}

	/**
	 * 1004: the user's codes (always a JSON array). NewMark "1" first adds new unique unused codes
	 * until the user holds at least three unused.
	 */
	private JsonObject inviteNum(JsonObject request) {
		JsonObject r = Server.reply(request, 5004);
		r.addProperty("InviteNumList", "[]");
		String user = Server.str(request, "UserID");
		if (server.users.user(user) == null) {
			return Server.refuse(r, "用户不存在");
		}
		if (Server.str(request, "NewMark").equals("1")) {
			while (mine(user, true).size() < 3) {
				JsonObject code = new JsonObject();
				code.addProperty("p", 2);
				code.addProperty("qinviteid", invites.size() + 1);
				code.addProperty("qinvite", Long.parseLong(user));
				code.addProperty("qbeinvitedid", 0);
				code.addProperty("qinvitenum", newCode());
				code.addProperty("qusestate", "0");
				invites.add(code);
			}
		}
		r.addProperty("InviteNumList", Server.page(mine(user, false), Server.str(request, "PageIndex"), Server.str(request, "PageSize")).toString());
		return r;
	}

	/** The user's codes, or only the unused ones. */
	private JsonArray mine(String user, boolean unusedOnly) {
		JsonArray out = new JsonArray();
		for (JsonElement e : invites) {
			JsonObject c = e.getAsJsonObject();
			if (Server.str(c, "qinvite").equals(user) && !(unusedOnly && Server.str(c, "qusestate").equals("1"))) {
				out.add(c);
			}
		}
		return out;
	}

	/** A six-digit code no user holds yet. */
	private long newCode() {
		Set<String> taken = new HashSet<String>();
		for (JsonElement e : invites) {
			taken.add(Server.str(e.getAsJsonObject(), "qinvitenum"));
		}
		long code;
		do {
			code = 100000 + random.nextInt(900000);
		} while (taken.contains(String.valueOf(code)));
		return code;
	}
}
