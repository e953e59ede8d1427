/*
 * Stand-in game server (test class path only): one account of the in-memory account store.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.LinkedHashSet;
import java.util.Set;

public class Account {
	final String id;
	String name;
	String pwd;
	String nickName;
	String avatar;
	String locate;
	String sex = "man";
	public long score;
	long level = 1;
	boolean guest;
	/** the connection the account is logged in on, null when logged out */
	public Object online;
	int onlineClaims;
	long nextOnlineAward;
	public LocalDate lastLoginDay;
	public int loginDays;
	LocalDate loginAwardClaimed;
	/** the table left last, so that changing table finds another */
	Rooms.Table lastTable;
	final Set<Integer> completedTasks = new LinkedHashSet<Integer>();

	Account(String id, String name, String pwd, String nickName, String locate, long score) {
		this.id = id;
		this.name = name;
		this.pwd = pwd;
		this.nickName = nickName;
		this.locate = locate;
		this.score = score;
	}

	/** Counts consecutive login days. */
	void loggedIn() {
		LocalDate today = LocalDate.now();
		if (!today.equals(lastLoginDay)) {
			loginDays = today.minusDays(1).equals(lastLoginDay) ? loginDays + 1 : 1;
			lastLoginDay = today;
		}
		nextOnlineAward = System.currentTimeMillis() + 60_000;
		onlineClaims = 0;
	}

	JSONObject toJson(String avatarBase) {
		JSONObject o = new JSONObject(true);
		o.put("id", id);
		o.put("name", name);
		o.put("pwd", pwd);
		o.put("nickName", nickName);
		o.put("avatar", avatar != null ? avatar : avatarBase + id + ".png");
		o.put("locate", locate);
		o.put("sex", sex);
		o.put("score", score);
		o.put("level", level);
		return o;
	}
}
