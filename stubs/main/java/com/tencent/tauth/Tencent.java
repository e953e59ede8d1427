/*
 * Stand-in for the QQ sign-in service (not served by any registry). This device is never signed
 * in: every login is refused.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onError("未登录");
	}
}
