/*
 * Checks the hall's room cards: one is not open yet, one refuses for too few coins and offers the
 * shop, and quick start joins a public table that can be left for the hall.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class RoomEntryTest extends AppTest {
	@Test
	public void roomCardsJoinOrRefuseAndQuickStartJoinsATableThatCanBeLeft() throws Exception {
		Device device = startInHall();
		device.tap(1200, 360);
		assertTrue(device.waitFor("暂未开放", 3));

		device.tap(550, 360);
		// Confirming the top-up prompt opens the shop, whose first price is ¥6.
		assertTrue(device.waitFor("您的金币不足！是否充值？", 5));
		device.tap("确定");
		assertTrue(device.waitFor("\"￥6\"", 5));
		device.tap(1240, 680);

		// Quick start joins a public table, shown by its "大众场 第" title.
		device.tap(640, 75);
		assertTrue(device.waitFor("大众场 第", 20));
		device.tap(75, 680);
		device.waitSeconds(0.5);
		device.tap("返回大厅");
		assertTrue(device.waitFor("在线玩家", 20));
	}
}
