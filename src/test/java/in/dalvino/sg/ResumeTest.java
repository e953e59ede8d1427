/*
 * Checks that after the app goes to the background and comes back, the hall shows the score that
 * the server now holds.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.config.Constant;
import server.StandInServer;

public class ResumeTest extends AppTest {
	@Test
	public void theScoreIsRefreshedWhenTheAppComesBackToTheFront() throws Exception {
		Device device = startInHall();
		StandInServer.accounts.get(Constant.beanUser.getName()).score = 23456;
		// Only the server's copy was changed, so the new number shows only if the app reloads it
		// on resume.
		device.backgroundAndBack();
		assertTrue(device.screen(), device.waitFor("\"23456\"", 5));
	}
}
