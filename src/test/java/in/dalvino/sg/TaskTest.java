package in.dalvino.sg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class TaskTest extends AppTest {
	private void openTasks(Device device) {
		device.tap(1015, 547);
		device.tap(150, 75);
		device.waitSeconds(2);
	}

	@Test
	public void progressCountsUpAFinishedTaskIsClaimedAndStaysDoneAfterTheNextLogin() throws Exception {
		Device device = loginAs("player01");
		openTasks(device);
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
		device.tap("登录");
		device.waitFor("领取奖励", 20);
		device.waitSeconds(1);
		openTasks(device);
		assertFalse(device.screen().contains("\"领取奖励\""));
	}
}
