/*
 * Wraps the WeChat SDK API object: init creates and registers it, and isSupportWxPay, sendReq and
 * sendPayReq all call through it, so init must run first. sendPayReq turns the server's prepay
 * JSON into a PayReq and reports a refused send to handler.
 */
package com.cybetec.pay;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cybetec.ee.logic.LogicOrder;
import com.cybetec.handler.PaymentHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付实现
 */
public class WxRealize {
	/** 支持支付的最低微信版本 */
	private static final int PAY_SUPPORTED_SDK_INT = 0x21020001;

	PaymentHandler handler;
	LogicOrder order;
	private IWXAPI api;

	public void init(Context context, String appId) {
		api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
	}

	public boolean isSupportWxPay() {
		return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= PAY_SUPPORTED_SDK_INT;
	}

	public boolean sendReq(BaseReq req) {
		return api.sendReq(req);
	}

	/** msg 为服务器返回的预支付信息 */
	public void sendPayReq(String msg) {
		// Each PayReq field is copied from its lower-case JSON key, and a missing key leaves that
		// field null.
		JSONObject json = JSONObject.parseObject(msg);
		PayReq req = new PayReq();
		req.appId = json.getString("appid");
		req.partnerId = json.getString("partnerid");
		req.prepayId = json.getString("prepayid");
		req.packageValue = json.getString("package");
		req.nonceStr = json.getString("noncestr");
		req.timeStamp = json.getString("timestamp");
		req.sign = json.getString("sign");
		// Only a refused send is reported here; the payment outcome itself never reaches this
		// method.
		if (!api.sendReq(req)) {
			handler.onPaymentFail("支付失败");
		}
	}
}
