/*
 * Payment channel for WeChat Pay. init builds the shared WxRealize from the config's app id.
 * buyOne puts the order and handler on that instance, checks for WeChat support, and asks a prepay
 * HTTP endpoint for a payment payload that it hands to sendPayReq. Every failure path reports
 * through the PaymentHandler.
 */
package com.cybetec.pay;

import android.content.Context;
import android.util.Log;

import com.cybetec.ee.logic.LogicOrder;
import com.cybetec.ee.models.Config;
import com.cybetec.handler.PaymentHandler;
import com.cybetec.handler.PaymentInitHandler;
import com.cybetec.module.Pay;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import in.dalvino.sg.net.HttpMgr;

public class Wechat extends Pay {

    private static final String Tag = "微信支付";

    /**
     * This field is static, so every later buyOne uses the instance built by the latest init.
     * buyOne therefore needs init to have run first.
     */
    public static WxRealize wxRealize;

    @Override
    public void init(Context context, Config config, PaymentInitHandler paymentInitHandler) {
        super.init(context, config, paymentInitHandler);

        wxRealize = new WxRealize();
        wxRealize.init(context,config.getAppid());
    }

    @Override
    public void buyOne(final Context context, final LogicOrder order, final PaymentHandler
            paymentHandler) {
        super.buyOne(context, order, paymentHandler);
        wxRealize.handler = paymentHandler;
        wxRealize.order = order;

        if (!wxRealize.isSupportWxPay()) {
            paymentHandler.onPaymentFail("支付失败：未安装微信");
            return;
        }

        // The sg.pay.url system property can override the base URL. The user name goes through
        // HttpMgr.encode, while the service id is appended as it is.
        String url = System.getProperty("sg.pay.url", "https://203.0.113.1:8080/epay/WeiXinPay") + "?method=prepay&game=sg&id=" + order.getServiceid
                () + "&username=" + HttpMgr.encode(order.getUname());
        Log.e(Tag, "发支付请求参数：" + url);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject sr = JSONObject.parseObject(responseString);
                Log.e(Tag, "请求支付码获得：" + responseString);
                int state = sr.getIntValue("status");
                String msg = sr.getString("msg");
                // A status of 1 means msg carries the payment payload. Any other status, including
                // a missing one that getIntValue reads as 0, makes msg the failure text.
                if (state == 1) {
                    wxRealize.sendPayReq(msg);
                } else {
                    paymentHandler.onPaymentFail(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                paymentHandler.onPaymentFail("支付失败");
            }
        });
    }
}
