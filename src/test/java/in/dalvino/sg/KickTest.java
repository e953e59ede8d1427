/*
 * Checks that a player whose server-side gold drops below what the table needs is told they are
 * out and is sent back to the hall.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.config.Constant;
import server.StandInServer;

public class KickTest extends AppTest {
	@Test
	public void aPlayerWithTooLittleGoldIsSentBackToTheHall() throws Exception {
		Device device = startInHall();
		device.tap(190, 360);
		assertTrue(device.waitFor("陪玩", 20));
		// Only the server's stored score changes; the app learns of it from the server while
		// seated.
		StandInServer.accounts.get(Constant.beanUser.getName()).score = 500;
		assertTrue(device.waitFor("金币不够,你已被淘汰!即将离开本桌...", 20));
		assertTrue(device.waitFor("在线玩家", 20));
	}
}
