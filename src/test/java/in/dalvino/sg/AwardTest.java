package in.dalvino.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.utils.TextUtils;
import server.StandInServer;

public class AwardTest extends AppTest {
	@Test
	public void theDailyAwardIsClaimedOnceAndTheOnlineAwardWhenItIsDue() throws Exception {
		StandInServer.newAccount("player01", TextUtils.md5("secret1").toLowerCase());
		Device device = startWithServers();
		device.enter("请输入账号", "player01");
		device.enter("输入密码", "secret1");
		device.tap("登录");
		assertTrue(device.waitFor("\"第1天\"", 20));
		device.waitSeconds(1);
		device.tap("领取奖励");
		assertTrue(device.waitFor("您获得了 600 金币", 5));
		assertTrue(device.waitFor("\"20600\"", 10));
		device.tap(640, 360);
		assertTrue(device.screen().contains("\"领取奖励\" (disabled)"));

		device.tap("在线奖励");
		assertTrue(device.screen().contains("\"领取奖励\" (disabled)"));
		while (Constant.onlineTime > 0) {
			device.waitSeconds(1);
		}
		device.waitSeconds(1);
		device.tap("领取奖励");
		assertTrue(device.waitFor("您获得了 200 金币", 5));
		assertTrue(device.waitFor("\"20800\"", 10));
		assertEquals(1, Constant.onlineCount);
	}
}
