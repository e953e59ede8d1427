/*
 * Stand-in for the WeChat SDK (not served under this package by any registry). This device has no
 * WeChat app: the app counts as installed only after a test's own call to
 * WXAPIFactory.setWXAppInstalled(true); no request is ever completed, so a payment never succeeds.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment request built from the server's prepay answer. */
public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
