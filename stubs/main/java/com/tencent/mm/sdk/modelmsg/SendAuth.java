/*
 * Stand-in for the WeChat SDK (not served under this package by any registry). This device has no
 * WeChat app: the app counts as installed only after a test's own call to
 * WXAPIFactory.setWXAppInstalled(true); no request is ever completed, so a payment never succeeds.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** WeChat sign-in. */
public class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
	}
}
