/*
 * Checks that after a login and a return to the login screen, the name and masked password fields
 * are filled again.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class RememberedAccountTest extends AppTest {
	@Test
	public void afterALoginTheLoginScreenIsFilledAgain() throws Exception {
		Device device = loginAs("player01");
		device.tap(1015, 547);
		device.tap(1140, 75);
		device.tap("个人设置");
		device.tap("返回登录");
		assertTrue(device.waitFor("一键登录", 20));
		String login = device.screen();
		// The name field shows player01 and the password field shows asterisks.
		assertTrue(login, login.contains("TextField at 920,570 size 300x38 \"player01\"")
				&& login.contains("TextField at 920,460 size 300x38 \"*"));
	}
}
