// Part of the server stand-in (see Server): the me tab: teaching videos by level (1001), changing
// one's own information (1017) and the version check (401).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public class Me implements Server.Module {
	/** Where the app finds the videos: HTTPResourceURL.JiaoxueVedioRootPath + vedioresource. */
	static final String VIDEO_ROOT = "app/vedio/jiaoxue/";
	/** The fields of ChangeUserInfo_C a user may change on his own record. */
	static final String[] OWN = { "qcardid", "qusername", "qrealname", "qtel", "qemail", "qsex", "qage", "qweixin", "qqq", "qwangwang", "qtaobao", "qtaobaourl", "qreceivemsg" };
	/** Its other fields: given by the hierarchy (or, the password, by a step of its own), not changed here. */
	static final String[] LOCKED = { "qphone", "qpassword", "qshouquannum", "qstate", "qlevel", "qvideoaccessllevel", "qhonestlevel" };

	private Server server;
	private JsonArray videos;
	private JsonObject latest;

	@Override
	public void register(Server server) {
		this.server = server;
		videos = server.load("videos.json");
		for (JsonElement v : videos) {
			String path = VIDEO_ROOT + Server.str(v.getAsJsonObject(), "vedioresource");
			try {
				server.files.put(path, Server.placeholder(path));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		for (JsonElement v : server.load("versions.json")) {
			if (latest == null || v.getAsJsonObject().get("versioncode").getAsInt() > latest.get("versioncode").getAsInt()) {
				latest = v.getAsJsonObject();
			}
		}
		server.protocol.put(1001, this::videos);
		server.protocol.put(1017, this::changeUser);
		server.protocol.put(401, this::checkVersion);
	}

	/** The videos of the asked level, in their order. */
	private JsonObject videos(JsonObject request) {
		JsonObject r = Server.reply(request, 5001);
		String level = Server.str(request, "VedioLevel");
		JsonArray out = new JsonArray();
		for (JsonElement v : videos) {
			if (Server.str(v.getAsJsonObject(), "vediolevel").equals(level)) {
				out.add(v);
			}
		}
		r.addProperty("VedioList", Server.list(out));
		return r;
	}

	/**
	 * Changes the sender's own record, which login and 1014 answer from. A field left at "0" (the
	 * request's default) is not given; a locked field may only be sent as it stands.
	 */
	private JsonObject changeUser(JsonObject request) {
		JsonObject r = Server.reply(request, 5017);
		JsonObject user = server.users.user(Server.str(request, "UserID"));
		if (user == null) {
			return Server.refuse(r, "用户不存在");
		}
		for (String f : LOCKED) {
			String v = Server.str(request, f);
			if (!v.equals("0") && !v.equals(Server.str(user, f))) {
				return Server.refuse(r, "不能修改此项：" + f);
			}
		}
		if (Server.str(request, "qusername").trim().isEmpty()) {
			return Server.refuse(r, "昵称不能为空");
		}
		for (String f : OWN) {
			String v = Server.str(request, f);
			if (!v.equals("0")) {
				user.addProperty(f, v);
			}
		}
		return r;
	}

	/** Mark "1" with the latest version's address when Version is older than it; otherwise Mark "0". */
	private JsonObject checkVersion(JsonObject request) {
		JsonObject r = Server.reply(request, 901);
		int version;
		try {
			version = Integer.parseInt(Server.str(request, "Version"));
		} catch (NumberFormatException e) {
			return Server.refuse(r, "版本号错误");
		}
		if (version >= latest.get("versioncode").getAsInt()) {
			return Server.refuse(r, "已是最新版本");
		}
		r.addProperty("Content", "新版本 " + latest.get("versionname").getAsString());
		r.addProperty("URL", latest.get("url").getAsString());
		return r;
	}
}
