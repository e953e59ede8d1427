/*
 * Stand-in game server (test class path only): the public/elite tables and the hundred-player
 * room, driven by a clock that ticks four times a second. A player alone at a table gets a
 * stand-in player who readies, grabs and bets, so that one person can play a round.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class Rooms {
	static final int PUBLIC = 1, HUNDRED = 3;
	static final List<Table> tables = new ArrayList<Table>();
	static final Hundred hundred = new Hundred();
	private static int nextTable = 1;
	private static int nextBot = 1;

	static {
		Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "stand-in rooms");
			t.setDaemon(true);
			return t;
		}).scheduleAtFixedRate(Rooms::tick, 250, 250, TimeUnit.MILLISECONDS);
	}

	private static void tick() {
		synchronized (StandInServer.class) {
			try {
				long now = System.currentTimeMillis();
				for (Table table : new ArrayList<Table>(tables)) {
					table.tick(now);
				}
				hundred.tick(now);
			} catch (RuntimeException e) {
				StandInServer.log("rooms error " + e);
				e.printStackTrace();
			}
		}
	}

	static void handle(WebSocket conn, Account me, JSONArray msg) {
		if (me == null) {
			return;
		}
		int cmd = msg.getIntValue(0);
		Table table = tableOf(me);
		if (cmd == 1) {
			int type = msg.getIntValue(1);
			if (type == HUNDRED) {
				hundred.join(conn, me);
			} else {
				join(conn, me, type);
			}
		} else if (cmd == 30) {
			if (hundred.players.contains(conn)) {
				hundred.leave(conn, me);
				StandInServer.send(conn, 30, me.score);
			} else if (table != null) {
				table.exit(conn, me);
			}
		} else if (cmd == 33) {
			hundred.bet(conn, me, msg.getIntValue(1), msg.getIntValue(2), msg.getIntValue(3));
		} else if (table != null && (cmd == 2 || cmd == 3 || cmd == 6)) {
			table.act(me.id, cmd, cmd == 2 ? 0 : msg.getLongValue(1));
		}
	}

	static void leave(WebSocket conn, Account me) {
		hundred.leave(conn, me);
		Table table = tableOf(me);
		if (table != null) {
			table.remove(table.seatOf(me.id));
		}
	}

	static Table tableOf(Account me) {
		for (Table table : tables) {
			if (table.seatOf(me.id) != null) {
				return table;
			}
		}
		return null;
	}

	/** Room limits: [min, max] gold. */
	static long[] limits(int type) {
		return type == PUBLIC ? new long[] { 1000, 200000 } : new long[] { 50000, Long.MAX_VALUE };
	}

	private static void join(WebSocket conn, Account me, int type) {
		long[] limits = limits(type);
		if (me.score < limits[0] || me.score > limits[1]) {
			StandInServer.send(conn, 1, me.score < limits[0] ? 0 : 2, 0, 0);
			return;
		}
		Table old = tableOf(me);
		if (old != null) {
			StandInServer.send(conn, 1, 11, 0, 0);
			return;
		}
		Table table = null;
		for (Table t : tables) {
			if (t.type == type && t != me.lastTable && t.freePos() >= 0 && t.humans() > 0) {
				table = t;
			}
		}
		if (table == null) {
			table = new Table(type, String.valueOf(nextTable++));
			tables.add(table);
		}
		table.sit(new Seat(me, conn, table.freePos()));
		if (table.seats.size() == 1) {
			Account bot = new Account("bot" + nextBot, "bot" + nextBot, "", "陪玩" + nextBot, "广东",
					limits[0] * 20);
			nextBot++;
			table.sit(new Seat(bot, null, table.freePos()));
		}
	}

	/** A seat at a table: a person with a connection, or a stand-in player without one. */
	static class Seat {
		final Account account;
		final WebSocket conn;
		final int pos;
		boolean ready;
		int grab = -1;
		long bet;
		long clip;
		String[] hand;

		Seat(Account account, WebSocket conn, int pos) {
			this.account = account;
			this.conn = conn;
			this.pos = pos;
		}

		JSONObject toJson() {
			JSONObject o = account.toJson(StandInServer.httpBase + "newavatar/");
			o.remove("pwd");
			o.put("name", account.nickName);
			o.put("ready", ready);
			o.put("pos", pos);
			return o;
		}
	}

	/** A public or elite table: ready, grab the banker, bet, result. */
	static class Table {
		static final int READY = 0, GRAB = 1, BET = 2, RESULT = 3;
		final int type;
		final String number;
		final List<Seat> seats = new ArrayList<Seat>();
		final long[] bets;
		int phase = -1;
		long deadline;
		Seat banker;

		Table(int type, String number) {
			this.type = type;
			this.number = number;
			bets = type == PUBLIC ? new long[] { 100, 500, 1000, 5000 } : new long[] { 1000, 5000, 10000, 50000 };
		}

		int freePos() {
			for (int pos = 0; pos < 5; pos++) {
				boolean taken = false;
				for (Seat s : seats) {
					taken |= s.pos == pos;
				}
				if (!taken) {
					return pos;
				}
			}
			return -1;
		}

		int humans() {
			int n = 0;
			for (Seat s : seats) {
				n += s.conn != null ? 1 : 0;
			}
			return n;
		}

		Seat seatOf(String id) {
			for (Seat s : seats) {
				if (s.account.id.equals(id)) {
					return s;
				}
			}
			return null;
		}

		void broadcast(Object... values) {
			for (Seat s : seats) {
				if (s.conn != null) {
					StandInServer.send(s.conn, values);
				}
			}
		}

		boolean started() {
			return phase > READY;
		}

		void sit(Seat seat) {
			if (seat.conn != null) {
				JSONArray chips = new JSONArray();
				for (long b : bets) {
					chips.add(b);
				}
				StandInServer.send(seat.conn, 1, 1, seat.pos, started() ? 1 : 0, number, chips);
				for (Seat other : seats) {
					StandInServer.send(seat.conn, 15, other.toJson());
				}
			}
			broadcast(15, seat.toJson());
			seats.add(seat);
			if (phase < 0) {
				startReady(System.currentTimeMillis());
			}
		}

		void remove(Seat seat) {
			seats.remove(seat);
			broadcast(17, seat.account.id);
			if (seat.conn != null) {
				seat.account.lastTable = this;
			}
			if (humans() == 0) {
				tables.remove(this);
			}
		}

		/** Leaving is refused once the player is ready, until the round is over. */
		void exit(WebSocket conn, Account me) {
			Seat seat = seatOf(me.id);
			if (seat.ready) {
				StandInServer.send(conn, 1, 11, 0, 0);
				return;
			}
			remove(seat);
			StandInServer.send(conn, 30, me.score);
		}

		List<Seat> playing() {
			List<Seat> playing = new ArrayList<Seat>();
			for (Seat s : seats) {
				if (s.ready) {
					playing.add(s);
				}
			}
			return playing;
		}

		/** A new round: who has too little or too much gold for the room is sent back to the hall. */
		void startReady(long now) {
			long[] limits = limits(type);
			for (Seat s : new ArrayList<Seat>(seats)) {
				if (s.conn != null && (s.account.score < limits[0] || s.account.score > limits[1])) {
					remove(s);
					StandInServer.send(s.conn, 1, s.account.score < limits[0] ? 0 : 2, 0, 0);
				} else if (s.conn == null && s.account.score < limits[0]) {
					s.account.score = limits[0] * 20;
				}
			}
			if (!tables.contains(this)) {
				return;
			}
			phase = READY;
			deadline = now + 8000;
			banker = null;
			for (Seat s : seats) {
				s.ready = false;
				s.grab = -1;
				s.bet = 0;
				s.hand = null;
			}
			broadcast(7, READY);
		}

		/** Ready, grab or bet from a seat. */
		void act(String id, int cmd, long value) {
			Seat s = seatOf(id);
			if (cmd == 2 && phase == READY && !s.ready) {
				s.ready = true;
				broadcast(2, id);
			} else if (cmd == 6 && phase == GRAB && s.ready && s.grab < 0) {
				s.grab = value == 1 ? 1 : 0;
				broadcast(6, id, s.grab);
			} else if (cmd == 3 && phase == BET && s.ready && s != banker && s.bet == 0 && value <= s.account.score) {
				for (long b : bets) {
					if (b == value) {
						s.bet = value;
						broadcast(3, id, value, s.account.score - value);
					}
				}
			}
		}

		private boolean allDone() {
			for (Seat s : seats) {
				boolean done = phase == GRAB ? !s.ready || s.grab >= 0 : !s.ready || s == banker || s.bet > 0;
				if (!done) {
					return false;
				}
			}
			return true;
		}

		void tick(long now) {
			// the stand-in players act a second into each phase
			if (phase >= READY && phase < RESULT && now > deadline - (phase == READY ? 7000 : 9000)) {
				for (Seat s : new ArrayList<Seat>(seats)) {
					if (s.conn == null) {
						act(s.account.id, phase == READY ? 2 : phase == GRAB ? 6 : 3,
								phase == GRAB ? 1 : bets[0]);
					}
				}
			}
			// the ready phase runs its full time, so that others can still sit down and ready
			if (now < deadline && !(phase > READY && phase < RESULT && allDone())) {
				return;
			}
			if (phase == READY) {
				if (playing().size() < 2) {
					startReady(now);
					return;
				}
				phase = GRAB;
				deadline = now + 10000;
				broadcast(7, GRAB);
			} else if (phase == GRAB) {
				List<Seat> grabbers = new ArrayList<Seat>();
				for (Seat s : playing()) {
					if (s.grab == 1) {
						grabbers.add(s);
					}
				}
				List<Seat> from = grabbers.isEmpty() ? playing() : grabbers;
				banker = from.get(StandInServer.random.nextInt(from.size()));
				phase = BET;
				deadline = now + 10000;
				broadcast(7, BET, banker.account.id);
			} else if (phase == BET) {
				for (Seat s : playing()) {
					if (s != banker && s.bet == 0) {
						s.bet = bets[0];
						broadcast(3, s.account.id, s.bet, s.account.score - s.bet);
					}
				}
				phase = RESULT;
				deadline = now + 4000 + 2000L * playing().size();
				broadcast(7, RESULT);
				settle();
			} else {
				startReady(now);
			}
		}

		/** Deals three cards each and settles every player against the banker. */
		void settle() {
			List<String> deck = Cards.shuffledDeck();
			List<Seat> playing = playing();
			long bankerClip = 0;
			for (Seat s : playing) {
				s.hand = new String[] { deck.remove(0), deck.remove(0), deck.remove(0) };
			}
			for (Seat s : playing) {
				if (s != banker) {
					boolean wins = Cards.strength(s.hand) > Cards.strength(banker.hand);
					String[] winner = wins ? s.hand : banker.hand;
					long amount = Math.min(s.bet * (Cards.isSanGong(winner) ? 3 : 1), s.account.score);
					s.clip = wins ? amount : -amount;
					s.account.score += s.clip;
					bankerClip -= s.clip;
				}
			}
			banker.clip = bankerClip;
			banker.account.score = Math.max(0, banker.account.score + bankerClip);
			JSONArray results = new JSONArray();
			for (Seat s : playing) {
				if (s.conn != null) {
					s.account.level++;
				}
			}
			results.add(result(banker));
			for (Seat s : playing) {
				if (s != banker) {
					results.add(result(s));
				}
			}
			broadcast(14, results);
		}

		private JSONObject result(Seat s) {
			JSONObject r = new JSONObject(true);
			r.put("id", s.account.id);
			r.put("score", s.account.score);
			r.put("level", s.account.level);
			r.put("clip", s.clip);
			r.put("boss", s == banker);
			r.put("card", s.hand);
			r.put("type", Cards.type(s.hand));
			r.put("point", Cards.point(s.hand));
			return r;
		}
	}
}
