/*
 * Checks that a guest is asked to bind an account, that the bind form rejects incomplete, short,
 * mismatched and all-digit input, and that a failed bind can be retried. After a successful bind
 * the app logs in again and the current user takes the new name.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.config.Constant;
import server.StandInServer;

public class BindTest extends AppTest {
	@Test
	public void aGuestIsRemindedToBindAndLogsInAgainUnderTheNewAccount() throws Exception {
		Device device = startWithServers();
		device.tap("一键登录");
		// The award dialog may or may not be showing after a guest login; it is closed only when
		// it is on top, so the following taps reach the hall.
		if (awardOnTop(device)) {
			device.tap(1015, 547);
		}
		device.tap(640, 150);
		// the bind dialog swings open; its button is hit once the dialog is at full size
		assertTrue(device.waitFor("ImageButton at 520,110 size 240x80", 5));
		// 640,150 is the centre of the 240x80 button at 520,110 (520+120, 110+40), so the same
		// point is tapped for each bind attempt.
		device.tap(640, 150);
		assertTrue(device.waitFor("请填写完整的注册信息！", 2));
		device.enter("请输入账号", "abc");
		device.enter("请输入密码", "secret1");
		device.enter("请确认密码", "secret2");
		device.tap(640, 150);
		assertTrue(device.waitFor("账号长度必须大于等于6位", 2));
		// Fields are found by the text they currently show, so the account field is addressed by
		// its old value "abc".
		device.enter("abc", "bound01");
		device.tap(640, 150);
		assertTrue(device.waitFor("两次密码输入不一致", 2));
		// Password fields show one asterisk per character: seven for "secret1" and for "secret2".
		device.enter("*******", "123456");
		device.enter("*******", "123456");
		device.tap(640, 150);
		assertTrue(device.waitFor("密码不能全为数字", 2));
		// Six asterisks now match the "123456" typed into both password fields.
		device.enter("******", "secret1");
		device.enter("******", "secret1");
		// with the server out of reach the bind fails, and it can be tried again
		StandInServer.failingPaths.add("/modifyUser");
		device.tap(640, 150);
		assertTrue(device.waitFor("绑定失败", 5));
		assertTrue(loadingEnds(device));
		StandInServer.failingPaths.remove("/modifyUser");
		device.tap(640, 150);
		assertTrue(device.waitFor("绑定成功", 5));
		// The hall's online-player label appearing again shows that the login under the bound
		// account completed.
		assertTrue(device.waitFor("在线玩家", 20));
		device.waitSeconds(2);
		assertEquals("bound01", Constant.beanUser.getName());
		assertTrue(device.screen().contains("在线玩家"));
	}
}
