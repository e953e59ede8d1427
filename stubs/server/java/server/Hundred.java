/*
 * Stand-in game server (test class path only): the hundred-player room. Think, bet and result
 * phases follow each other whoever is in the room; at the result the banker and the three seats
 * get three cards each, every seat is settled against the banker and each player is paid for the
 * bets that won.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Hundred {
	static final int THINK = 0, BET = 1, RESULT = 2;
	static final int[] SECONDS = { 5, 15, 25 };
	static final String[] KINDS = { "赢", "输", "和", "三公", "一对", "同花", "顺子", "三条", "同花顺" };
	/** what a winning bet of each kind pays back, stake included */
	static final int[] PAYS = { 2, 2, 9, 8, 3, 4, 5, 20, 30 };
	static final long[] BETS = { 100, 1000, 5000, 10000 };
	static final long MIN_SCORE = 1000;

	final List<WebSocket> players = new ArrayList<WebSocket>();
	final JSONArray history = new JSONArray();
	final Map<WebSocket, List<long[]>> bets = new HashMap<WebSocket, List<long[]>>();
	/** totals of 赢/输/和 on seats 1..3, for every player to see */
	long[][] totals = new long[4][4];
	int status = THINK;
	long deadline = System.currentTimeMillis() + SECONDS[THINK] * 1000L;
	long totalsSent;

	private void broadcast(Object... values) {
		for (WebSocket conn : players) {
			StandInServer.send(conn, values);
		}
	}

	private static JSONObject onlineUser(Account a) {
		JSONObject o = new JSONObject(true);
		o.put("id", a.id);
		o.put("name", a.nickName);
		o.put("score", a.score);
		o.put("locate", a.locate);
		return o;
	}

	void join(WebSocket conn, Account me) {
		if (me.score < MIN_SCORE) {
			StandInServer.send(conn, 1, 0, 0, 0);
			return;
		}
		StandInServer.send(conn, 1, 1, 0, 0);
		JSONArray online = new JSONArray();
		for (WebSocket other : players) {
			online.add(onlineUser(StandInServer.account(other)));
		}
		broadcast(40, 1, onlineUser(me));
		players.add(conn);
		online.add(onlineUser(me));
		JSONArray chips = new JSONArray();
		for (long b : BETS) {
			chips.add(b);
		}
		StandInServer.send(conn, 37, status, secondsLeft(System.currentTimeMillis()), history, online, chips);
	}

	void leave(WebSocket conn, Account me) {
		if (players.remove(conn)) {
			bets.remove(conn);
			broadcast(40, 0, onlineUser(me));
		}
	}

	void bet(WebSocket conn, Account me, int seat, int type, long chip) {
		if (!players.contains(conn)) {
			return;
		}
		boolean known = false;
		for (long b : BETS) {
			known |= b == chip;
		}
		if (status != BET || seat < 1 || seat > 3 || type < 1 || type > 9 || !known || me.score < chip) {
			StandInServer.send(conn, 33, seat, type, chip, 0);
			return;
		}
		me.score -= chip;
		bets.computeIfAbsent(conn, c -> new ArrayList<long[]>()).add(new long[] { seat, type, chip });
		if (type <= 3) {
			totals[seat][type] += chip;
		}
		StandInServer.send(conn, 33, seat, type, chip, me.score);
	}

	private int secondsLeft(long now) {
		return (int) Math.max(0, Math.min(99, (deadline - now + 999) / 1000));
	}

	private JSONArray totalsMessage() {
		JSONArray seats = new JSONArray();
		for (int seat = 1; seat <= 3; seat++) {
			JSONArray kinds = new JSONArray();
			for (int type = 1; type <= 3; type++) {
				JSONObject o = new JSONObject();
				o.put(KINDS[type - 1], totals[seat][type]);
				kinds.add(o);
			}
			JSONObject o = new JSONObject();
			o.put(String.valueOf(seat), kinds);
			seats.add(o);
		}
		return seats;
	}

	void tick(long now) {
		if (status == BET && now - totalsSent >= 1000) {
			totalsSent = now;
			broadcast(38, totalsMessage());
		}
		if (now < deadline) {
			return;
		}
		status = (status + 1) % 3;
		deadline = now + SECONDS[status] * 1000L;
		broadcast(36, status, SECONDS[status]);
		if (status == RESULT) {
			result();
		} else if (status == THINK) {
			bets.clear();
			totals = new long[4][4];
		}
	}

	/** Deals the banker and the three seats, settles the seats and pays the winning bets. */
	private void result() {
		List<String> deck = Cards.shuffledDeck();
		String[][] hands = new String[4][];
		for (int i = 0; i < 4; i++) {
			hands[i] = new String[] { deck.remove(0), deck.remove(0), deck.remove(0) };
		}
		List<List<String>> won = new ArrayList<List<String>>();
		JSONArray items = new JSONArray();
		for (int i = 0; i < 4; i++) {
			List<String> kinds = new ArrayList<String>();
			if (i > 0) {
				int diff = Cards.strength(hands[i]) - Cards.strength(hands[0]);
				kinds.add(diff > 0 ? "赢" : diff < 0 ? "输" : "和");
				kinds.addAll(Cards.kinds(hands[i]));
			}
			won.add(kinds);
			JSONObject item = new JSONObject(true);
			item.put("index", i);
			item.put("card", hands[i]);
			item.put("type", Cards.type(hands[i]));
			item.put("point", Cards.point(hands[i]));
			item.put("typeStr", kinds);
			items.add(item);
		}
		for (WebSocket conn : players) {
			long payout = 0;
			for (long[] bet : bets.getOrDefault(conn, new ArrayList<long[]>())) {
				if (won.get((int) bet[0]).contains(KINDS[(int) bet[1] - 1])) {
					payout += bet[2] * PAYS[(int) bet[1] - 1];
				}
			}
			StandInServer.account(conn).score += payout;
			StandInServer.send(conn, 34, items, payout);
		}
		JSONObject row = new JSONObject(true);
		row.put("boss", hands[0]);
		row.put("one", hands[1]);
		row.put("two", hands[2]);
		row.put("three", hands[3]);
		history.add(row);
		if (history.size() > 20) {
			history.remove(0);
		}
		broadcast(39, row);
	}
}
