/*
 * Stand-in for the Umeng analytics, update and feedback services (not served under these names by
 * any registry). Calls are recorded in MobclickAgent.calls; no update is ever reported.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	public static void onResume(Context context) {
		calls.add("onResume");
	}

	public static void onPause(Context context) {
		calls.add("onPause");
	}

	public static void onEvent(Context context, String eventId) {
		calls.add("onEvent " + eventId);
	}

	public static void updateOnlineConfig(Context context) {
		calls.add("updateOnlineConfig");
	}

	public static void reportError(Context context, Throwable error) {
		calls.add("reportError " + error);
	}
}
