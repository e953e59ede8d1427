/*
 * Stand-in game server and HTTP server (test class path only), one process, on this machine.
 * The game's own servers cannot be had; this plain stand-in lets the client's code run. Every
 * answer is computed from what the client sent and from the server's state (accounts kept in
 * memory, tables, the hundred-player room). Messages are JSON arrays, one WebSocket text frame
 * each; every message received and sent is logged to target/stand-in-server.log.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer extends WebSocketServer {
	public static final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** HTTP paths that fail with 503, as when the server is out of reach; a test sets them */
	public static final Set<String> failingPaths = ConcurrentHashMap.newKeySet();
	static final Random random = new Random();
	static final String[] LOCATES = { "广东", "北京", "上海", "福建", "浙江", "香港", "澳门", "台湾" };
	/** gold of a new account */
	static final long START_SCORE = 20000;
	/** the online awards: gold, and seconds to the next one */
	static final int[] ONLINE_AWARDS = { 200, 1000, 5000, 10000 };
	static final int[] ONLINE_NEXT = { 240, 600, 1800, 86400 };
	private static PrintStream log;
	private static StandInServer socketServer;
	private static int nextId = 10001;
	static String httpBase;

	private StandInServer(int port) {
		super(new InetSocketAddress("127.0.0.1", port));
		setReuseAddr(true);
	}

	/** Starts both servers on the ports of the client's address settings. */
	public static synchronized void startAll() throws Exception {
		if (log != null) {
			return;
		}
		log = new PrintStream(new FileOutputStream("target/stand-in-server.log", true), true, "UTF-8");
		URI socket = new URI(System.getProperty("sg.socket.url"));
		URI http = new URI(System.getProperty("sg.http.url"));
		httpBase = "http://127.0.0.1:" + http.getPort() + "/";
		socketServer = new StandInServer(socket.getPort());
		socketServer.start();
		HttpPart.start(http.getPort());
		log("stand-in servers on ports " + socket.getPort() + " and " + http.getPort());
	}

	/** Stops the game server, as when the network goes away. */
	public static void stopAll() throws InterruptedException {
		socketServer.stop();
	}

	static void log(String line) {
		log.println(System.currentTimeMillis() % 100000000 + " " + line);
	}

	static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized Account newAccount(String name, String pwdMd5) {
		String id = String.valueOf(nextId++);
		Account account = new Account(id, name, pwdMd5, name, LOCATES[random.nextInt(LOCATES.length)], START_SCORE);
		accounts.put(name, account);
		return account;
	}

	static int onlineCount() {
		int n = 0;
		for (Account a : accounts.values()) {
			if (a.online != null) {
				n++;
			}
		}
		return n;
	}

	static void send(WebSocket conn, Object... values) {
		JSONArray message = new JSONArray();
		for (Object value : values) {
			message.add(value);
		}
		String text = message.toJSONString();
		log("send " + conn.getRemoteSocketAddress().getPort() + " " + text);
		if (conn.isOpen()) {
			conn.send(text);
		}
	}

	public static Account account(WebSocket conn) {
		return conn.getAttachment();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		log("open " + conn.getRemoteSocketAddress().getPort());
		send(conn, 27, onlineCount());
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		log("close " + conn.getRemoteSocketAddress().getPort());
		logout(conn);
	}

	@Override
	public void onMessage(WebSocket conn, String text) {
		log("recv " + conn.getRemoteSocketAddress().getPort() + " " + text);
		try {
			handle(conn, JSON.parseArray(text));
		} catch (RuntimeException e) {
			log("error " + e);
			e.printStackTrace(log);
		}
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		log("error " + ex);
	}

	@Override
	public void onStart() {
	}

	private static synchronized void handle(WebSocket conn, JSONArray msg) {
		Account me = account(conn);
		switch (msg.getIntValue(0)) {
		case 0:
			login(conn, 0, accounts.get(msg.getString(1)), msg.getString(2), null);
			break;
		case 20:
			if (accounts.containsKey(msg.getString(1))) {
				send(conn, 20, 2);
			} else {
				login(conn, 20, newAccount(msg.getString(1), msg.getString(2)), msg.getString(2), null);
			}
			break;
		case 25:
			String plain = "pw" + (100000 + random.nextInt(900000));
			Account guest = newAccount("guest" + (100000 + random.nextInt(900000)), md5(plain));
			guest.guest = true;
			guest.nickName = "游客" + guest.id;
			login(conn, 25, guest, guest.pwd, plain);
			break;
		case 29:
			logout(conn);
			send(conn, 29);
			break;
		case 19:
			if (me != null) {
				send(conn, 19, me.score);
			}
			break;
		case 4:
			onlineAward(conn, me);
			break;
		default:
			Rooms.handle(conn, me, msg);
		}
	}

	/** Codes: 0 wrong name or password, 2 already logged in, 1 logged in. */
	private static void login(WebSocket conn, int cmd, Account account, String pwd, String plainPwd) {
		if (account == null || !account.pwd.equals(pwd)) {
			send(conn, cmd, 0);
			return;
		}
		if (account.online != null && account.online != conn) {
			send(conn, cmd, 2);
			return;
		}
		logout(conn);
		account.online = conn;
		account.loggedIn();
		conn.setAttachment(account);
		send(conn, 27, onlineCount());
		com.alibaba.fastjson.JSONObject user = account.toJson(httpBase + "newavatar/");
		if (plainPwd != null) {
			user.put("pwd", plainPwd);
		}
		send(conn, cmd, 1, user);
		send(conn, 5, "欢迎" + account.nickName + "进入游戏，当前在线" + onlineCount() + "人");
	}

	static void logout(WebSocket conn) {
		Account me = account(conn);
		if (me != null) {
			Rooms.leave(conn, me);
			me.online = null;
			conn.setAttachment(null);
		}
	}

	/** The next online award, once its time has come. */
	private static void onlineAward(WebSocket conn, Account me) {
		if (me == null) {
			return;
		}
		long now = System.currentTimeMillis();
		if (me.onlineClaims >= ONLINE_AWARDS.length) {
			send(conn, 4, 0, ONLINE_NEXT[ONLINE_NEXT.length - 1]);
			return;
		}
		// grace: the client counts down on its own clock, from when its login screen opened
		if (now + 20000 < me.nextOnlineAward) {
			send(conn, 4, 0, (int) ((me.nextOnlineAward - now) / 1000));
			return;
		}
		int amount = ONLINE_AWARDS[me.onlineClaims];
		me.score += amount;
		int next = ONLINE_NEXT[me.onlineClaims];
		me.onlineClaims++;
		me.nextOnlineAward = now + next * 1000L;
		send(conn, 4, amount, next);
	}
}
