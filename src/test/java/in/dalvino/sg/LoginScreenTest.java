/*
 * Checks that QQ sign-in fails and leaves the user on the login screen, and that the register
 * panel can be opened, left and opened again.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class LoginScreenTest extends AppTest {
	@Test
	public void qqSignInIsRefusedAndTheRegisterPanelGoesBackAndForth() throws Exception {
		Device device = startWithServers();
		// The leading spaces are part of the button's text and are needed for the tap to find it.
		device.tap("     QQ登录");
		assertTrue(device.waitFor("QQ登录失败", 5));
		assertFalse(device.screen().contains("在线玩家"));

		device.tap("注册");
		assertTrue(device.screen().contains("请确认密码"));
		device.tap("返回登录");
		String login = device.screen();
		// After going back, the login buttons show and the confirm-password field is gone.
		assertTrue(login.contains("一键登录") && !login.contains("请确认密码"));
		device.tap("注册");
		assertTrue(device.screen().contains("注册账号"));
	}
}
