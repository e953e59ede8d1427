/*
 * Stores JSON strings and one timestamp in a single libGDX Preferences file, opened on first use,
 * so no method may run before Gdx.app exists. Every public method is synchronized on the class, so
 * reads and writes from different threads never interleave. Each write flushes at once. Reads
 * return fresh default objects when nothing was saved, except the ranking, which returns null.
 */
package in.dalvino.sg.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import in.dalvino.sg.bean.TaskStep;
import in.dalvino.sg.bean.User;

/**
 * 本地存储：记住的用户、每个用户的任务进度、排行榜缓存、设置
 */
public class ConfigSave {
	/** 记住密码 */
	public static boolean isRememberPwd = true;

	private static final String KEY_USER = "user";
	/**
	 * Task and ranking keys add a suffix to a prefix: user abc gives task_abc, and the level
	 * ranking gives ranking_true while the other ranking gives ranking_false.
	 */
	private static final String KEY_TASK = "task_";
	private static final String KEY_RANKING = "ranking_";
	private static final String KEY_RANKING_TIME = "ranking_time_";
	private static final String KEY_SETTING = "setting";

	private static Preferences preferences;

	private static Preferences prefs() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("sg_config");
		}
		return preferences;
	}

	private static void put(String key, String value) {
		prefs().putString(key, value);
		prefs().flush();
	}

	public static synchronized void saveUser(String userJson) {
		put(KEY_USER, userJson);
	}

	public static synchronized void saveUserBean(User user) {
		saveUser(JSON.toJSONString(user));
	}

	/** 没有保存过时返回空用户，不返回 null */
	public static synchronized User readyUser() {
		String json = prefs().getString(KEY_USER, null);
		// Fields absent from the saved JSON keep the defaults set by the User field initialisers.
		return json == null ? new User() : JSON.parseObject(json, User.class);
	}

	/** 没有保存过时返回新的进度，不返回 null */
	public static synchronized TaskStep readyTaskStepByUserName(String userName) {
		String json = prefs().getString(KEY_TASK + userName, null);
		return json == null ? new TaskStep() : JSON.parseObject(json, TaskStep.class);
	}

	public static synchronized void saveTaskByUserName(String userName, TaskStep step) {
		put(KEY_TASK + userName, JSON.toJSONString(step));
	}

	public static synchronized JSONArray readyRandking(boolean isLevel) {
		String json = prefs().getString(KEY_RANKING + isLevel, null);
		return json == null ? null : JSONArray.parseArray(json);
	}

	public static synchronized long readyRandkingTime(boolean isLevel) {
		return prefs().getLong(KEY_RANKING_TIME + isLevel, 0);
	}

	public static synchronized void saveRanking(String json, boolean isLevel) {
		prefs().putString(KEY_RANKING + isLevel, json);
		// The save time is taken here, so readyRandkingTime returns 0 only for a ranking that was
		// never saved.
		prefs().putLong(KEY_RANKING_TIME + isLevel, System.currentTimeMillis());
		prefs().flush();
	}

	public static synchronized void saveSetting(SettingModel m) {
		put(KEY_SETTING, JSON.toJSONString(m));
	}

	/** 读入保存的设置，没有时保持默认值 */
	public static synchronized SettingModel readySetting() {
		String json = prefs().getString(KEY_SETTING, null);
		return json == null ? new SettingModel() : JSON.parseObject(json, SettingModel.class);
	}
}
