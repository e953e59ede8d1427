/*
 * Checks that quick play creates a new guest account and lands in the hall, where the user name
 * starts with the guest prefix.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class GuestLoginTest extends AppTest {
	@Test
	public void quickPlayMakesANewGuestAccountAndEntersTheHall() throws Exception {
		Device device = startWithServers();
		device.tap("一键登录");
		assertTrue(device.waitFor("在线玩家", 20));
		assertTrue(device.screen().contains("\"游客"));
	}
}
