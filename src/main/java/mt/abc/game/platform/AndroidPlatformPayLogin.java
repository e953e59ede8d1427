/*
 * Android bridge for third-party login and WeChat pay. login and showPay switch to the UI thread.
 * QQ login goes through the Tencent SDK. WeChat login and the pay support check use the shared
 * WxRealize from MyApplication. Payment goes through a Wechat object created on first use.
 * initPayCommodity loads the shop list from a bundled JSON file into Constant.listCommodities.
 */
package mt.abc.game.platform;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.Gdx;
import com.cybetec.ee.logic.LogicOrder;
import com.cybetec.ee.models.Config;
import com.cybetec.handler.PaymentHandler;
import com.cybetec.pay.Wechat;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import in.dalvino.sg.MyApplication;
import in.dalvino.sg.bean.Commodity;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.platform.imp.IPlatformPayLogin;

/**
 * 第三方登录（QQ、微信）与微信支付
 */
public class AndroidPlatformPayLogin implements IPlatformPayLogin {
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/** 商品列表 */
	private static final String COMMODITY_FILE = "data/pay/commodity.json";

	private final Activity activity;
	private Wechat wechat;

	public AndroidPlatformPayLogin(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void login(final LoginType type) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (type == LoginType.QQ) {
					// Only errors are handled in this listener, shown as a toast with the SDK's
					// message.
					Tencent.createInstance(QQ_APP_ID, activity).login(activity, "all", new IUiListener() {
						@Override
						public void onError(String msg) {
							Constant.platformCommon.toast("QQ登录失败：" + msg);
						}
					});
				} else {
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					// A false return from sendReq means the request was not handed to WeChat, and
					// it is shown as a toast.
					if (!MyApplication.getWxRealize().sendReq(req)) {
						Constant.platformCommon.toast("微信登录失败");
					}
				}
			}
		});
	}

	@Override
	public boolean isSupportWxPay() {
		return MyApplication.getWxRealize().isSupportWxPay();
	}

	/** 初始化计费：读入商品列表 */
	@Override
	public boolean initPayCommodity() {
		// A missing file or a parse error comes out of this method as an exception; true is
		// returned whenever parsing completes.
		Constant.listCommodities = JSON.parseArray(Gdx.files.internal(COMMODITY_FILE).readString("UTF-8"),
				Commodity.class);
		return true;
	}

	@Override
	public void showPay(final String bcCode, final String cpOrderid) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Created once, on the UI thread, and reused for every later purchase.
				if (wechat == null) {
					wechat = new Wechat();
					wechat.init(activity, new Config(WX_APP_ID), null);
				}
				wechat.buyOne(activity, new LogicOrder(bcCode, cpOrderid), new PaymentHandler() {
					@Override
					public void onPaymentFail(String msg) {
						Constant.platformCommon.toast(msg);
					}
				});
			}
		});
	}
}
