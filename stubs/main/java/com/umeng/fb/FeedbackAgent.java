/*
 * Stand-in for the Umeng analytics, update and feedback services (not served under these names by
 * any registry). Calls are recorded in MobclickAgent.calls; no update is ever reported.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		MobclickAgent.calls.add("startFeedbackActivity");
	}
}
