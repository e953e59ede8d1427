package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.config.Constant;
import server.StandInServer;

public class PublicTableTest extends AppTest {
	@Test
	public void aRoundIsReadiedGrabbedBetDealtAndSettled() throws Exception {
		Device device = startInHall();
		StandInServer.accounts.get(Constant.beanUser.getName()).score = 3000;
		device.backgroundAndBack();
		assertTrue(device.waitFor("\"3000\"", 5));
		device.tap(190, 360);
		assertTrue(device.waitFor("大众场 第", 20));
		assertTrue(device.waitFor("陪玩", 5));
		device.tap("准备");
		assertTrue(device.waitFor("【抢庄阶段】", 15));
		device.tap("不抢");
		assertTrue(device.waitFor("【下注阶段】", 15));
		device.waitSeconds(1);
		assertTrue(device.screen().contains("region chip5000 name 5000 (disabled)"));
		device.tap("5000");
		device.tap("500");
		assertTrue(device.waitFor("\"2,500\"", 3));
		assertTrue(device.waitFor("庄家通", 15));
		assertTrue(device.waitFor("【准备阶段】", 15));
	}
}
