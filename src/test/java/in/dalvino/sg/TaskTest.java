package in.dalvino.sg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import server.StandInServer;

public class TaskTest extends AppTest {
	private void openTasks(Device device) {
		device.tap(1015, 547);
		device.tap(150, 75);
		device.waitSeconds(2);
	}

	@Test
	public void progressCountsUpFinishedTasksAreClaimedAndStayDoneAfterTheNextLogin() throws Exception {
		// the sixth day in a row: the day-4 award, and the five-day login task is finished too
		Device device = loginAs("player01", 5);
		device.tap("领取奖励");
		assertTrue(device.waitFor("您获得了 1400 金币", 5));
		assertTrue(device.waitFor("\"21400\"", 10));
		device.tap(640, 360);
		// with the finished tasks out of reach, the list shows what this phone stored
		StandInServer.failingPaths.add("/getCompleteTasks");
		openTasks(device);
		StandInServer.failingPaths.remove("/getCompleteTasks");
		assertTrue(loadingEnds(device));
		String tasks = device.screen();
		device.drag(640, 150, 640, 550);
		tasks += device.screen();
		device.drag(640, 150, 640, 550);
		device.drag(640, 150, 640, 550);
		tasks += device.screen();
		assertTrue(tasks, tasks.contains("\"1/22222\"") && tasks.contains("\"身份证\""));
		// a claim that fails can be tried again
		StandInServer.failingPaths.add("/completeTask");
		device.tap("领取奖励");
		assertTrue(device.waitFor("网络繁忙", 5));
		assertTrue(loadingEnds(device));
		StandInServer.failingPaths.remove("/completeTask");
		// two tasks are ready; each award button claims its own
		device.tap("领取奖励");
		device.waitSeconds(2);
		device.tap("领取奖励");
		assertTrue(device.waitFor("\"36176\"", 10));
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
