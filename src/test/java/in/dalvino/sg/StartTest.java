/*
 * Checks that the app starts on a login screen with all its fields and buttons, and that the back
 * key asks before quitting and confirming finishes the activity.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class StartTest extends AppTest {
	@Test
	public void startsOnTheLoginScreenAndBackAsksBeforeQuitting() throws Exception {
		Device device = startWithServers();
		String screen = device.screen();
		// Each expected text is checked on its own so a failure names the missing one and prints
		// the screen.
		for (String shown : new String[] { "请输入账号", "输入密码", "\"登录\"", "一键登录", "QQ登录", "\"注册\"" }) {
			assertTrue(shown + " in\n" + screen, screen.contains(shown));
		}

		device.back();
		assertTrue(device.waitFor("您确定要退出游戏吗？", 5));
		device.tap("确定");
		assertTrue(device.activity.isFinishing());
	}
}
