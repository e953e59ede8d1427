/*
 * Checks that stopping every server while in the hall brings up the disconnected dialog within 10
 * seconds.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import server.StandInServer;

public class LostConnectionTest extends AppTest {
	@Test
	public void aLostConnectionShowsTheNoNetworkDialog() throws Exception {
		Device device = startInHall();
		StandInServer.stopAll();
		assertTrue(device.waitFor("您与服务器已断开！", 10));
	}
}
