package in.dalvino.sg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.utils.TextUtils;
import server.StandInServer;

public class TaskTest extends AppTest {
	private void login(Device device) {
		device.tap("登录");
		device.waitFor("领取奖励", 20);
		device.waitSeconds(1);
		device.tap(1015, 547);
		device.tap(150, 75);
		device.waitSeconds(2);
	}

	@Test
	public void progressCountsUpAFinishedTaskIsClaimedAndStaysDoneAfterTheNextLogin() throws Exception {
		StandInServer.newAccount("player01", TextUtils.md5("secret1").toLowerCase());
		Device device = startWithServers();
		device.enter("请输入账号", "player01");
		device.enter("输入密码", "secret1");
		login(device);
		String tasks = device.screen();
		device.drag(640, 150, 640, 550);
		tasks += device.screen();
		device.drag(640, 150, 640, 550);
		device.drag(640, 150, 640, 550);
		tasks += device.screen();
		assertTrue(tasks, tasks.contains("\"1/22222\"") && tasks.contains("\"身份证\""));
		device.tap("领取奖励");
		assertTrue(device.waitFor("\"28888\"", 10));
		assertFalse(device.screen().contains("\"领取奖励\""));

		device.tap(1135, 615);
		device.tap(1140, 75);
		device.tap("个人设置");
		device.tap("返回登录");
		assertTrue(device.waitFor("一键登录", 20));
		login(device);
		assertFalse(device.screen().contains("\"领取奖励\""));
	}
}
