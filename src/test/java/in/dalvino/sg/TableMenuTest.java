/*
 * Plays a round at a table: leaving once ready is refused, then after betting the player changes
 * tables and returns to the hall.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class TableMenuTest extends AppTest {
	@Test
	public void leavingAfterReadyIsRefusedThenTheTableIsChangedAndLeft() throws Exception {
		Device device = startInHall();
		device.tap(190, 360);
		assertTrue(device.waitFor("大众场 第1桌", 20));
		device.tap("准备");
		device.tap("btn-fanhuianniu");
		device.tap("返回大厅");
		assertTrue(device.waitFor("游戏未结束！无法退出！", 5));

		assertTrue(device.waitFor("【抢庄阶段】", 15));
		device.tap("不抢");
		assertTrue(device.waitFor("name 100", 15));
		device.tap("100");
		assertTrue(device.waitFor("【准备阶段】", 25));
		// The quotes match only an actor whose whole text is this word; when it is missing, the
		// back button is tapped first so it can be reached.
		if (!device.screen().contains("\"换桌\"")) {
			device.tap("btn-fanhuianniu");
		}
		device.tap("换桌");
		assertTrue(device.waitFor("大众场 第2桌", 20));
		assertTrue(device.waitFor("陪玩2", 5));
		device.tap("btn-fanhuianniu");
		device.tap("返回大厅");
		assertTrue(device.waitFor("在线玩家", 20));
	}
}
