/*
 * Checks that the shop lists goods from ¥6 to ¥328 and that a payment fails both when WeChat is
 * missing and when the pay request is sent, leaving the score at 20,000. A refresh broadcast makes
 * the app register its app id again.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Device;
import in.dalvino.sg.config.Constant;

public class ShopTest extends AppTest {
	@Test
	public void theShopListsItsGoodsAndAPaymentNeverSucceeds() throws Exception {
		Device device = startInHall();
		device.tap(920, 668);
		assertTrue(device.waitFor("\"￥6\"", 5));
		String shop = device.screen();
		assertTrue(shop, shop.contains("\"￥328\"") && shop.contains("name 1001"));

		device.tap("1001");
		// WXAPIFactory reports WeChat as not installed until it is set otherwise below.
		assertTrue(device.waitFor("支付失败：未安装微信", 5));

		WXAPIFactory.setWXAppInstalled(true);
		device.tap("1002");
		assertTrue(device.waitFor("\"支付失败\"", 10));
		// The last object handed to WXAPIFactory is a PayReq, so the pay request was built and
		// sent.
		assertTrue(WXAPIFactory.received.get(WXAPIFactory.received.size() - 1) instanceof PayReq);
		// The failed payment leaves the 20,000 coins unchanged.
		assertEquals(20000, Constant.beanUser.getScore());

		RuntimeEnvironment.getApplication()
				.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		device.waitSeconds(0.2);
		// The refresh broadcast leads to the app id being sent again, where received records it.
		assertTrue(WXAPIFactory.received.contains("YOUR_WECHAT_APP_ID"));
	}
}
