/*
 * Stand-in for the Umeng analytics, update and feedback services (not served under these names by
 * any registry). Calls are recorded in MobclickAgent.calls; no update is ever reported.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void enableEncrypt(boolean enable) {
		MobclickAgent.calls.add("enableEncrypt " + enable);
	}
}
