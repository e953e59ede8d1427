package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class PublicTableTest extends AppTest {
	@Test
	public void aRoundIsReadiedGrabbedBetDealtAndSettled() throws Exception {
		Device device = startInHall();
		device.tap(190, 360);
		assertTrue(device.waitFor("大众场 第", 20));
		assertTrue(device.waitFor("陪玩", 5));
		device.tap("准备");
		assertTrue(device.waitFor("【抢庄阶段】", 15));
		device.tap("不抢");
		assertTrue(device.waitFor("【下注阶段】", 15));
		device.waitSeconds(1);
		device.tap("500");
		assertTrue(device.screen(), device.waitFor("\"19,500\"", 3));
		assertTrue(device.waitFor("庄家通", 15));
		assertTrue(device.waitFor("【准备阶段】", 15));
	}
}
