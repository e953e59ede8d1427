/*
 * Checks the auto-play dialog at a table. With the score forced to 100 and the default random
 * betting, auto-play can still be turned on; with a chosen amount it bets during the bet phase.
 * Once cancelled, the grab phase waits for the player again.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.config.Constant;

public class MandateTest extends AppTest {
	@Test
	public void autoPlayGrabsAndBetsForTheUserUntilItIsCancelled() throws Exception {
		Device device = startInHall();
		device.tap(190, 360);
		assertTrue(device.waitFor("陪玩", 20));
		// with no bet below the score, random betting (the default) sends no bet
		long score = Constant.beanUser.getScore();
		// The real score is saved just above and restored below, so the rest of the test runs with
		// the full balance.
		Constant.beanUser.setScore(100);
		// The same point both opens the auto-play dialog and turns auto-play off, so the taps
		// alternate.
		device.tap(1217, 20);
		assertTrue(device.waitFor("下注额度", 3));
		device.tap("确定");
		// The checkbox at 1184,5 shows checked once auto-play is on.
		assertTrue(device.screen().contains("CheckBox at 1184,5 size 66x31 \"\" (checked)"));
		device.tap(1217, 20);
		Constant.beanUser.setScore(score);

		device.tap(1217, 20);
		assertTrue(device.waitFor("下注额度", 3));
		// These two taps pick a bet option in the dialog before confirming.
		device.tap(673, 422);
		device.tap(467, 306);
		device.tap("确定");
		assertTrue(device.screen().contains("CheckBox at 1184,5 size 66x31 \"\" (checked)"));

		device.tap("准备");
		assertTrue(device.waitFor("【下注阶段】", 25));
		// The balance drops to 15,000 without any bet tapped by the test, so the bet came from
		// auto-play.
		assertTrue(device.waitFor("\"15,000\"", 5));

		device.tap(1217, 20);
		assertTrue(device.waitFor("【准备阶段】", 25));
		device.tap("准备");
		assertTrue(device.waitFor("【抢庄阶段】", 15));
		// With auto-play off, the "no grab" button waits for the player.
		assertTrue(device.waitFor("\"不抢\"", 3));
	}
}
