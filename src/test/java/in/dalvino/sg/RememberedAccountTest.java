package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.utils.TextUtils;
import server.StandInServer;

public class RememberedAccountTest extends AppTest {
	@Test
	public void afterALoginTheLoginScreenIsFilledAgain() throws Exception {
		StandInServer.newAccount("player01", TextUtils.md5("secret1").toLowerCase());
		Device device = startWithServers();
		device.enter("请输入账号", "player01");
		device.enter("输入密码", "secret1");
		device.tap("登录");
		assertTrue(device.waitFor("在线玩家", 20));
		device.waitFor("领取奖励", 3);
		device.tap(1015, 547);
		device.tap(1140, 75);
		device.tap("个人设置");
		device.tap("返回登录");
		assertTrue(device.waitFor("一键登录", 20));
		String login = device.screen();
		assertTrue(login, login.contains("TextField at 920,570 size 300x38 \"player01\"")
				&& login.contains("TextField at 920,460 size 300x38 \"*"));
	}
}
