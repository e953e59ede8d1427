/*
 * Walks the register form through each check in order: empty fields, a short name, a short
 * password, mismatched passwords, an all-digit password, an unticked agreement and a name that is
 * taken. A new name then reaches the hall.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.utils.TextUtils;
import server.StandInServer;

public class RegisterTest extends AppTest {
	@Test
	public void checksThenAnExistingNameThenANewAccountEntersTheHall() throws Exception {
		// taken01 already exists, so registering under it is refused.
		StandInServer.newAccount("taken01", TextUtils.md5("secret1").toLowerCase());
		Device device = startWithServers();
		device.tap("注册");
		device.tap("注册账号");
		assertTrue(device.waitFor("请填写完整的注册信息！", 2));

		device.enter("请输入账号", "abc");
		device.enter("请输入密码", "secret1");
		device.enter("请确认密码", "secret1");
		device.tap("注册账号");
		assertTrue(device.waitFor("账号长度必须大于等于6位", 2));

		device.enter("abc", "player01");
		// Seven asterisks mask "secret1" in the password field.
		device.enter("*******", "123");
		device.tap("注册账号");
		assertTrue(device.waitFor("密码长度必须大于等于6位", 2));

		// Three asterisks mask the "123" typed before.
		device.enter("***", "secret2");
		device.tap("注册账号");
		assertTrue(device.waitFor("两次密码输入不一致", 2));

		// Both fields show seven asterisks, for "secret2" and "secret1", and both become "123456".
		device.enter("*******", "123456");
		device.enter("*******", "123456");
		device.tap("注册账号");
		assertTrue(device.waitFor("密码不能全为数字", 2));

		device.enter("******", "secret1");
		device.enter("******", "secret1");
		// The tap clears the agreement box, so the next attempt is refused and no hall appears.
		device.tap("  我同意《用户协议》");
		device.tap("注册账号");
		assertTrue(device.waitFor("请同意用户协议！", 2));
		assertFalse(device.screen().contains("在线玩家"));

		// A second tap ticks the agreement again.
		device.tap("  我同意《用户协议》");
		device.enter("player01", "taken01");
		device.tap("注册账号");
		assertTrue(device.waitFor("用户名已存在", 5));

		device.enter("taken01", "player01");
		device.tap("注册账号");
		assertTrue(device.waitFor("在线玩家", 20));
		assertTrue(device.screen().contains("\"player01\""));
	}
}
