/*
 * Checks that the back key in the hall asks for confirmation, that cancel closes only the dialog,
 * and that confirming finishes the activity.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class HallBackKeyTest extends AppTest {
	@Test
	public void backAsksBeforeQuittingAndCancelKeepsTheHall() throws Exception {
		Device device = startInHall();
		device.back();
		assertTrue(device.waitFor("您确定要退出游戏吗？", 3));
		device.tap("取消");
		assertFalse(device.screen().contains("您确定要退出游戏吗？"));
		device.back();
		device.tap("确定");
		// The confirm tap ends the app by finishing the activity rather than by returning to a
		// screen.
		assertTrue(device.activity.isFinishing());
	}
}
