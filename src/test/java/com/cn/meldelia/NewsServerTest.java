/*
 * Exercises the server replacement's hot-news (p 1101) and news-list (p 1016) handlers directly,
 * with no app screen involved. ask builds a request the way the client does and hands it to the
 * shared server. ids unpacks the list a reply carries as a string, and fetch downloads a URL named
 * in a reply to show that the server also serves those pictures and pages. A reply's p is the
 * request's p plus 4000, and an unknown user gets Mark "0" with a message in Content.
 */
package com.cn.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import harness.AppTest;

public class NewsServerTest extends AppTest {
	/**
	 * The level field's name differs per request (PubLevel for hot news, UserLevel for news),
	 * which is why its key is a parameter.
	 */
	private static JsonObject ask(int p, String user, String levelKey, String level, String page) {
		JsonObject r = new JsonObject();
		r.addProperty("p", p);
		r.addProperty("UserID", user);
		r.addProperty("UploadTime", "20141201123456789");
		r.addProperty(levelKey, level);
		r.addProperty("PageIndex", page);
		return server.answer(r);
	}

	/** The ids (key) of a reply's list, in order; empty for "0". */
	private static List<String> ids(JsonObject reply, String list, String key) {
		List<String> ids = new ArrayList<String>();
		// The list is a JSON array written as a string inside the reply, so it is parsed a second
		// time.
		String text = reply.get(list).getAsString();
		// "0" would parse as a number, not an array, so it is turned into an empty list before any
		// parsing.
		if (!text.equals("0")) {
			for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
				ids.add(e.getAsJsonObject().get(key).getAsString());
			}
		}
		return ids;
	}

	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void hotNewsAreTheLevelsAndBelowWithTheirPicturesAndPagesServed() throws Exception {
		// Level 3 gets hot news 2, 3 and 1 in that order.
		JsonObject r = ask(1101, "10003", "PubLevel", "3", "0");
		assertEquals(5101, r.get("p").getAsInt());
		assertEquals("1", r.get("Mark").getAsString());
		assertEquals("0", r.get("PageIndex").getAsString());
		assertEquals(List.of("2", "3", "1"), ids(r, "HotNewsList", "hotid"));
		JsonObject hot = JsonParser.parseString(r.get("HotNewsList").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
		// Each hot-news object has eleven fields, so a field added or dropped by the server fails
		// here.
		assertEquals(11, hot.size());
		assertTrue(fetch(hot.get("imageurl").getAsString()).length > 0);
		assertTrue(new String(fetch(hot.get("linkurl").getAsString()), "UTF-8").contains("<html>"));

		// a level without hot news still succeeds, so the client stops asking
		r = ask(1101, "10001", "PubLevel", "1", "0");
		assertEquals("1", r.get("Mark").getAsString());
		assertEquals("0", r.get("HotNewsList").getAsString());

		// An unknown user id fails with Mark "0" even at a level that has hot news.
		r = ask(1101, "99999", "PubLevel", "3", "0");
		assertEquals("0", r.get("Mark").getAsString());
		assertEquals("用户不存在", r.get("Content").getAsString());
	}

	@Test
	public void newsArePagedOldestFirstForTheLevelAndBelow() throws Exception {
		// Page 0 holds five news items; page 1 holds the remaining two (8 and 10), and page 2 is
		// empty but still reports Mark "1" and echoes its index.
		JsonObject r = ask(1016, "10003", "UserLevel", "3", "0");
		assertEquals(5016, r.get("p").getAsInt());
		assertEquals("0", r.get("PageIndex").getAsString());
		assertEquals(List.of("1", "2", "4", "5", "7"), ids(r, "NewsList", "newsid"));
		JsonObject first = JsonParser.parseString(r.get("NewsList").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
		assertEquals(10, first.size());
		assertTrue(fetch(first.get("publogores").getAsString()).length > 0);

		r = ask(1016, "10003", "UserLevel", "3", "1");
		assertEquals("1", r.get("PageIndex").getAsString());
		assertEquals(List.of("8", "10"), ids(r, "NewsList", "newsid"));

		r = ask(1016, "10003", "UserLevel", "3", "2");
		assertEquals("1", r.get("Mark").getAsString());
		assertEquals("2", r.get("PageIndex").getAsString());
		assertEquals("0", r.get("NewsList").getAsString());

		// Level 2 sees only 1, 4 and 7, all within level 3's list; level 1 sees nothing and gets
		// "0".
		assertEquals(List.of("1", "4", "7"), ids(ask(1016, "10002", "UserLevel", "2", "0"), "NewsList", "newsid"));
		assertEquals("0", ask(1016, "10001", "UserLevel", "1", "0").get("NewsList").getAsString());

		r = ask(1016, "99999", "UserLevel", "3", "0");
		assertEquals("0", r.get("Mark").getAsString());
		assertEquals("用户不存在", r.get("Content").getAsString());
	}
}
