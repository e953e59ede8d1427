/*
 * Walks the login form through each check in order: empty fields, a short name, a short password,
 * a wrong password and an account that is already online. A correct login then reaches the hall
 * with the account's name, its 20,000 coins and an avatar other than the default.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.utils.TextUtils;
import server.StandInServer;

public class LoginTest extends AppTest {
	@Test
	public void checksThenWrongPasswordThenAlreadyLoggedInThenTheHall() throws Exception {
		// Server accounts hold the lowercase MD5 of the password.
		String md5 = TextUtils.md5("secret1").toLowerCase();
		StandInServer.newAccount("player01", md5);
		// A non-null online value marks busy0001 as already logged in.
		StandInServer.newAccount("busy0001", md5).online = new Object();
		Device device = startWithServers();
		device.tap("登录");
		assertTrue(device.waitFor("请输入用户名和密码", 2));
		device.enter("请输入账号", "abc");
		device.enter("输入密码", "secret1");
		device.tap("登录");
		assertTrue(device.waitFor("账号长度必须大于等于6位", 2));
		device.enter("abc", "player01");
		// Seven asterisks mask "secret1"; the field is found by that masked text.
		device.enter("*******", "12345");
		device.tap("登录");
		assertTrue(device.waitFor("密码长度必须大于等于6位", 2));

		// Five asterisks mask the "12345" typed just before.
		device.enter("*****", "secret9");
		device.tap("登录");
		assertTrue(device.waitFor("用户名密码错误", 5));
		// The name field now shows "player01" and is switched to the busy account.
		device.enter("player01", "busy0001");
		device.enter("*******", "secret1");
		device.tap("登录");
		assertTrue(device.waitFor("用户已登录", 5));

		// Switching back to player01 with the correct password, which is still in the field, leads
		// to a login that succeeds.
		device.enter("busy0001", "player01");
		device.tap("登录");
		assertTrue(device.waitFor("在线玩家", 20));
		String hall = device.screen();
		assertTrue(hall, hall.contains("\"player01\"") && hall.contains("\"20,000\""));
		// Login replaced the default avatar texture.
		assertNotSame(Constant.textureDefaultAvatar, Constant.textureAvatar);
	}
}
