/*
 * Drives the award flow end to end: after a login whose bind check fails, the daily award for day
 * one pays 600 coins, and its button then stays disabled. The online award stays locked until the
 * shared Constant.onlineTime countdown reaches zero, then pays 200 coins once.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.config.Constant;
import server.StandInServer;

public class AwardTest extends AppTest {
	@Test
	public void theDailyAwardIsClaimedOnceAndTheOnlineAwardWhenItIsDue() throws Exception {
		// the bind check fails; the hall is not left loading
		StandInServer.failingPaths.add("/isRandUser");
		Device device = loginAs("player01");
		assertTrue(loadingEnds(device));
		StandInServer.failingPaths.remove("/isRandUser");
		assertTrue(device.screen().contains("\"第1天\""));
		device.tap("领取奖励");
		assertTrue(device.waitFor("您获得了 600 金币", 5));
		// The balance reaches 20600 only after the 600 award is added to the starting 20000.
		assertTrue(device.waitFor("\"20600\"", 10));
		device.tap(640, 360);
		assertTrue(device.screen().contains("\"领取奖励\" (disabled)"));

		device.tap("在线奖励");
		assertTrue(device.screen().contains("\"领取奖励\" (disabled)"));
		// Polls the app's countdown directly, so the wait lasts exactly as long as the timer,
		// however it is set.
		while (Constant.onlineTime > 0) {
			device.waitSeconds(1);
		}
		// An extra second after zero gives the button time to become enabled before the tap.
		device.waitSeconds(1);
		device.tap("领取奖励");
		assertTrue(device.waitFor("您获得了 200 金币", 5));
		assertTrue(device.waitFor("\"20800\"", 10));
		// Exactly one online award has been counted after this single claim.
		assertEquals(1, Constant.onlineCount);
	}
}
