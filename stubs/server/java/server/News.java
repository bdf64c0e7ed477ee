// Part of the server stand-in (see Server): news. The hot news (the carousel, 1101) and the news
// list (1016, by page), from hotnews.json and news.json; their pictures, logos and pages are served
// under app/news/. A user sees what is published for its level and the levels below it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class News implements Server.Module {
	/** Rows of the news list per page. */
	static final String PAGE_SIZE = "5";
	private Server server;
	private final JsonArray hotNews = new JsonArray();
	private final JsonArray news = new JsonArray();

	@Override
	public void register(Server server) {
		this.server = server;
		hotNews.addAll(server.load("hotnews.json"));
		news.addAll(server.load("news.json"));
		server.protocol.put(1101, this::hotNews);
		server.protocol.put(1016, this::news);
	}

	/** 1101: the hot news published for PubLevel and below; Mark "1" also when there are none. */
	private JsonObject hotNews(JsonObject request) {
		JsonObject r = Server.reply(request, 5101);
		r.addProperty("PageIndex", Server.str(request, "PageIndex"));
		if (server.users.user(Server.str(request, "UserID")) == null) {
			return Server.refuse(r, "用户不存在");
		}
		r.addProperty("HotNewsList", Server.list(forLevel(hotNews, Server.str(request, "PubLevel"))));
		return r;
	}

	/** 1016: the news published for UserLevel and below, oldest first (newest last, as the client sorts), page PageIndex. */
	private JsonObject news(JsonObject request) {
		JsonObject r = Server.reply(request, 5016);
		String page = Server.str(request, "PageIndex");
		r.addProperty("PageIndex", page);
		if (server.users.user(Server.str(request, "UserID")) == null) {
			return Server.refuse(r, "用户不存在");
		}
		r.addProperty("NewsList", Server.list(Server.page(forLevel(news, Server.str(request, "UserLevel")), page, PAGE_SIZE)));
		return r;
	}

	/** The items whose publevel is at most level, by uploadtime, oldest first. */
	private static JsonArray forLevel(JsonArray items, String level) {
		int max = Integer.parseInt(level);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : items) {
			if (Integer.parseInt(Server.str(e.getAsJsonObject(), "publevel")) <= max) {
				found.add(e.getAsJsonObject());
			}
		}
		found.sort((a, b) -> Server.str(a, "uploadtime").compareTo(Server.str(b, "uploadtime")));
		JsonArray out = new JsonArray();
		found.forEach(out::add);
		return out;
	}
}
