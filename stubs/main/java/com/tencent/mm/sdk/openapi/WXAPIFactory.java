/*
 * Stand-in for the WeChat SDK (not served under this package by any registry). This device has no
 * WeChat app: the app counts as installed only after a test's own call to
 * WXAPIFactory.setWXAppInstalled(true); no request is ever completed, so a payment never succeeds.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	/** API level of the WeChat app when it is installed */
	private static final int APP_SUPPORT_API = 0x21020001;
	private static boolean wxAppInstalled;
	/** app ids registered and requests received, in order */
	public static final List<Object> received = new ArrayList<Object>();

	/** Only a test's own call says that the WeChat app is there. */
	public static void setWXAppInstalled(boolean installed) {
		wxAppInstalled = installed;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				received.add(id);
				return wxAppInstalled;
			}

			@Override
			public boolean isWXAppInstalled() {
				return wxAppInstalled;
			}

			@Override
			public int getWXAppSupportAPI() {
				return wxAppInstalled ? APP_SUPPORT_API : 0;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				received.add(req);
				return false;
			}
		};
	}
}
