/*
 * Stand-in for the Umeng analytics, update and feedback services (not served under these names by
 * any registry). Calls are recorded in MobclickAgent.calls; no update is ever reported.
 */
package com.umeng.update;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengUpdateAgent {
	public static void update(Context context) {
		MobclickAgent.calls.add("update");
	}

	/** @return whether a new version was found */
	public static boolean forceUpdate(Context context) {
		MobclickAgent.calls.add("forceUpdate");
		return false;
	}
}
