/*
 * Checks that starting the device with no servers shows the disconnected dialog and that
 * confirming it finishes the activity.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class NoNetworkTest extends AppTest {
	@Test
	public void withNoServerTheNoNetworkDialogShowsAndEndsTheApp() throws Exception {
		// The device is built directly rather than through startWithServers.
		Device device = new Device();
		assertTrue(device.screen(), device.waitFor("您与服务器已断开！", 20));
		device.tap("确定");
		assertTrue(device.activity.isFinishing());
	}
}
