// Stand-in for the app's server, which cannot be had here: a small HTTP server on a local port,
// seeded from the data files in stubs/server/data, with its state in memory. It answers the
// protocol address (a request's JSON by its p), serves the files under /app/..., stores uploads
// (receive_file.php) and keeps the cloud tables (/geodata/...).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public class Server {
	/** Answers one request of the protocol address. */
	public interface Handler {
		JsonObject handle(JsonObject request);
	}

	/** One part of the server: registers its request codes and loads its data. */
	public interface Module {
		void register(Server server);
	}

	public static final Gson gson = new Gson();
	private static final Pattern FILE_IN_DATA = Pattern.compile("\\{root\\}(app/[^\"#]+)");

	/** The server's own address, as the app sees it, ending in '/'. */
	public final String root;
	public final Map<Integer, Handler> protocol = new HashMap<Integer, Handler>();
	/** The files served under /app/..., by path without the leading '/'. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	public CloudTables cloud;
	public Users users;
	private final File dataDir;
	private final HttpServer http;

	public Server(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		reset();
		http.createContext("/app/", this::serveApp);
		http.createContext("/geodata/", this::serveCloud);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	public static void main(String[] args) throws IOException {
		Server s = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8765, new File(args.length > 1 ? args[1] : "stubs/server/data"));
		System.out.println("server at " + s.root);
	}

	/** Forgets all changes: the state is the data files' again. */
	public synchronized void reset() {
		protocol.clear();
		files.clear();
		cloud = new CloudTables();
		users = new Users(this);
		for (JsonElement record : load("cloud.json")) {
			cloud.add(record.getAsJsonObject());
		}
		for (Module m : new Module[] { users, new Orders(), new Points(), new News(), new Lessons(), new Circle(), new Me() }) {
			m.register(this);
		}
	}

	public void stop() {
		http.stop(0);
	}

	/** A data file's array, with {root} made this server's address and each app/... file it names served. */
	public JsonArray load(String name) {
		try {
			String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
			Matcher m = FILE_IN_DATA.matcher(text);
			while (m.find()) {
				files.putIfAbsent(m.group(1), placeholder(m.group(1)));
			}
			return JsonParser.parseString(text.replace("{root}", root)).getAsJsonArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A small file for path: a plain picture in a colour of its own for an image, a page for html, bytes otherwise. */
	static byte[] placeholder(String path) throws IOException {
		String lower = path.toLowerCase();
		if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, lower.endsWith(".png") ? "png" : "jpg", out);
			return out.toByteArray();
		}
		if (lower.endsWith(".html")) {
			return ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
		}
		return ("placeholder " + path).getBytes(StandardCharsets.UTF_8);
	}

	/** A reply to request with code p, Mark "1", echoing the request's user and time. */
	public static JsonObject reply(JsonObject request, int p) {
		JsonObject r = new JsonObject();
		r.addProperty("p", p);
		for (String key : new String[] { "UserID", "Userid", "UploadTime" }) {
			if (request.has(key)) {
				r.add(key, request.get(key));
			}
		}
		r.addProperty("Mark", "1");
		r.addProperty("Content", "成功");
		return r;
	}

	/** A refusal: Mark "0" with the reason in Content. */
	public static JsonObject refuse(JsonObject reply, String reason) {
		reply.addProperty("Mark", "0");
		reply.addProperty("Content", reason);
		return reply;
	}

	/** A list as the wire carries it: a JSON array in a string, "0" when empty. */
	public static String list(JsonArray items) {
		return items.size() == 0 ? "0" : items.toString();
	}

	/** The part of items on page index (from 0) of size rows. */
	public static JsonArray page(JsonArray items, String index, String size) {
		int n = Integer.parseInt(size), from = Integer.parseInt(index) * n;
		JsonArray out = new JsonArray();
		for (int i = from; i < items.size() && i < from + n; i++) {
			out.add(items.get(i));
		}
		return out;
	}

	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "0" : e.getAsString();
	}

	/** The reply code of request code p: +500 for the credit block, +4000 otherwise. */
	static int replyCode(int p) {
		return p < 1000 ? p + 500 : p + 4000;
	}

	public JsonObject answer(JsonObject request) {
		int p = request.get("p").getAsInt();
		Handler h = protocol.get(p);
		return h != null ? h.handle(request) : refuse(reply(request, replyCode(p)), "未知请求 " + p);
	}

	private void serveApp(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		if (path.equals("app/protocol.php")) {
			JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject answer;
			synchronized (this) {
				answer = answer(request);
			}
			send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith("/" + "receive_file.php") && "POST".equals(ex.getRequestMethod())) {
			String name = query(ex).get("name");
			files.put(path.substring(0, path.lastIndexOf('/') + 1) + name, ex.getRequestBody().readAllBytes());
			send(ex, 200, "1".getBytes(StandardCharsets.UTF_8));
		} else {
			byte[] body = files.get(path);
			send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body);
		}
	}

	private void serveCloud(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex);
		if ("POST".equals(ex.getRequestMethod())) {
			q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		JsonObject r = new JsonObject();
		r.addProperty("status", 0);
		r.addProperty("message", "成功");
		synchronized (this) {
			if (path.endsWith("/poi/create")) {
				r.addProperty("id", cloud.create(q));
			} else if (path.endsWith("/poi/nearby")) {
				String[] at = q.get("location").split(",");
				r.add("contents", cloud.nearby(q.get("geotable_id"), Double.parseDouble(at[0]), Double.parseDouble(at[1]), Double.parseDouble(q.get("radius"))));
			} else {
				r.addProperty("status", 1);
				r.addProperty("message", "未知请求");
			}
		}
		send(ex, 200, r.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> query(HttpExchange ex) {
		String q = ex.getRequestURI().getRawQuery();
		return q == null ? new HashMap<String, String>() : form(q);
	}

	private static Map<String, String> form(String text) {
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
