/*
 * Stand-in HTTP server (test class path only): every endpoint the client calls, sharing the
 * stand-in game server's account store. Images are plain generated pictures, one solid shape.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class HttpPart {
	/** task id → reward, as the client's task list gives them */
	private static final Map<Integer, Integer> TASK_REWARDS = new HashMap<Integer, Integer>();
	static {
		int[][] rewards = { { 200, 188 }, { 230, 188 }, { 300, 288 }, { 270, 388 }, { 240, 688 }, { 210, 688 },
				{ 250, 3888 }, { 310, 5888 }, { 280, 6888 }, { 320, 8888 }, { 330, 8888 } };
		for (int[] r : rewards) {
			TASK_REWARDS.put(r[0], r[1]);
		}
	}
	private static final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

	static void start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", HttpPart::handle);
		server.start();
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		String body = ex.getRequestMethod().equals("POST") && ex.getRequestURI().getPath().startsWith("/epay/") ? null
				: new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
		for (String part : new String[] { query, body }) {
			if (part == null || part.isEmpty()) {
				continue;
			}
			for (String pair : part.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			Map<String, String> p = params(ex);
			StandInServer.log("http " + ex.getRequestMethod() + " " + path + " " + p);
			if (StandInServer.failingPaths.contains(path)) {
				reply(ex, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] image = path.startsWith("/newavatar/") || path.startsWith("/sg/") ? image(path) : null;
			if (image != null) {
				reply(ex, 200, "image/png", image);
				return;
			}
			String answer;
			synchronized (StandInServer.class) {
				answer = answer(path, p, ex);
			}
			StandInServer.log("http answer " + answer);
			reply(ex, answer == null ? 404 : 200, "text/plain; charset=utf-8",
					(answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			StandInServer.log("http error " + e);
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Account user(Map<String, String> p, String nameKey) {
		Account a = StandInServer.accounts.get(String.valueOf(p.get(nameKey)));
		return a != null && (!p.containsKey("pwd") || a.pwd.equals(p.get("pwd"))) ? a : null;
	}

	private static String status(boolean ok, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("status", ok ? 1 : 0);
		if (!ok) {
			o.put("msg", msg);
		}
		return o.toJSONString();
	}

	private static String answer(String path, Map<String, String> p, HttpExchange ex) throws IOException {
		Account a;
		switch (path) {
		case "/isRandUser":
			a = user(p, "username");
			return String.valueOf(a != null && a.guest);
		case "/modifyUser":
			a = user(p, "username");
			String newName = p.get("newUsername");
			if (a == null || newName == null || newName.length() < 6 || StandInServer.accounts.containsKey(newName)) {
				return "false";
			}
			StandInServer.accounts.remove(a.name);
			a.name = newName;
			a.pwd = p.get("newPwd");
			a.guest = false;
			StandInServer.accounts.put(newName, a);
			return "true";
		case "/getComLoginAwardTime":
			a = user(p, "userName");
			if (a == null) {
				return "[0,0]";
			}
			return "[" + (LocalDate.now().equals(a.loginAwardClaimed) ? 0 : 1) + "," + a.loginDays + "]";
		case "/getComLoginAward":
			a = user(p, "userName");
			if (a == null || LocalDate.now().equals(a.loginAwardClaimed)) {
				return "[0]";
			}
			a.loginAwardClaimed = LocalDate.now();
			int day = Math.min(a.loginDays, 4);
			a.score += 400 + 200 * day + (day > 2 ? 200 : 0);
			return "[1]";
		case "/getScoreRanking":
		case "/getLevelRanking":
			boolean isLevel = path.equals("/getLevelRanking");
			List<Account> all = new ArrayList<Account>(StandInServer.accounts.values());
			all.sort((x, y) -> Long.compare(isLevel ? y.level : y.score, isLevel ? x.level : x.score));
			JSONArray ranking = new JSONArray();
			ranking.add(all.size());
			for (Account r : all.subList(0, Math.min(all.size(), Integer.parseInt(p.getOrDefault("size", "50"))))) {
				JSONObject row = new JSONObject(true);
				row.put("userName", r.nickName);
				row.put(isLevel ? "level" : "userScore", isLevel ? r.level : r.score);
				ranking.add(row);
			}
			return ranking.toJSONString();
		case "/modifySex":
			a = user(p, "username");
			if (a != null && ("man".equals(p.get("sex")) || "woman".equals(p.get("sex")))) {
				a.sex = p.get("sex");
				return status(true, null);
			}
			return status(false, "修改失败");
		case "/modifyNickname":
			a = user(p, "username");
			String nick = p.get("nickname");
			if (a == null || nick == null || nick.trim().isEmpty() || nick.length() > 8) {
				return status(false, "昵称不可用");
			}
			a.nickName = nick;
			return status(true, null);
		case "/modifyPwd":
			a = user(p, "username");
			if (a == null || p.get("newpwd") == null) {
				return status(false, "原密码错误");
			}
			a.pwd = p.get("newpwd");
			return status(true, null);
		case "/getCompleteTasks":
			a = user(p, "username");
			return a == null ? "[]" : JSON.toJSONString(a.completedTasks);
		case "/completeTask":
			a = user(p, "username");
			Integer task = Integer.valueOf(p.get("taskId"));
			if (a == null || !TASK_REWARDS.containsKey(task) || !a.completedTasks.add(task)) {
				return "false";
			}
			a.score += TASK_REWARDS.get(task);
			return "true";
		case "/epay/GetInputAvatar":
			a = user(p, "username");
			if (a == null) {
				return status(false, "用户不存在");
			}
			String file = a.id + "-" + System.currentTimeMillis() + ".png";
			uploads.put(file, read(ex.getRequestBody()));
			a.avatar = StandInServer.httpBase + "newavatar/" + file;
			JSONObject uploaded = new JSONObject(true);
			uploaded.put("status", 1);
			uploaded.put("avatar", a.avatar);
			return uploaded.toJSONString();
		case "/epay/WeiXinPay":
			return prepay(p);
		default:
			return null;
		}
	}

	/** The WeChat prepay order for a commodity of the shop and a known user. */
	private static String prepay(Map<String, String> p) throws IOException {
		JSONArray shop = JSON.parseArray(
				new String(Files.readAllBytes(Paths.get("src/main/assets/data/pay/commodity.json")), StandardCharsets.UTF_8));
		JSONObject commodity = null;
		for (int i = 0; i < shop.size(); i++) {
			if (shop.getJSONObject(i).getString("_id").equals(p.get("id"))) {
				commodity = shop.getJSONObject(i);
			}
		}
		if (commodity == null || !StandInServer.accounts.containsKey(String.valueOf(p.get("username")))) {
			JSONObject o = new JSONObject(true);
			o.put("status", 0);
			o.put("msg", "支付失败：订单无效");
			return o.toJSONString();
		}
		JSONObject order = new JSONObject(true);
		// appid and partnerid are fixed strings here, whereas a real WeChat Pay app order carries
		// the app id and merchant id registered with WeChat.
		order.put("appid", "YOUR_WECHAT_APP_ID");
		order.put("partnerid", "stand-in");
		order.put("prepayid", "wx" + System.nanoTime());
		order.put("package", "Sign=WXPay");
		order.put("noncestr", Long.toHexString(StandInServer.random.nextLong()));
		order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		// The sign here is an MD5 of the order's JSON text followed by the commodity price. WeChat
		// Pay's app payment instead signs the sorted key=value fields with the merchant key, so
		// this sign is not one that WeChat would accept.
		order.put("sign", StandInServer.md5(order.toJSONString() + commodity.getIntValue("price")));
		JSONObject o = new JSONObject(true);
		o.put("status", 1);
		o.put("msg", order.toJSONString());
		return o.toJSONString();
	}

	/** An uploaded avatar, or a plain picture: a coloured disc for an avatar, a square for a shop icon. */
	private static byte[] image(String path) throws IOException {
		String file = path.substring(path.lastIndexOf('/') + 1);
		if (uploads.containsKey(file)) {
			return uploads.get(file);
		}
		BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((file.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
		if (path.startsWith("/sg/")) {
			g.fillRect(8, 8, 112, 112);
		} else {
			g.fillOval(8, 8, 112, 112);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
