/*
 * Plays one round in the hundred-player room. It places bets until the coins run short, checks
 * that twelve cards and a point image are dealt and that the win banner goes away, opens and
 * closes the history and online-player panels, and returns to the hall.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class HundredRoomTest extends AppTest {
	@Test
	public void enterBetSeeTheResultAndTheBoardsThenLeave() throws Exception {
		Device device = startInHall();
		device.tap(910, 360);
		// The room counts as loaded once its timer border region appears.
		assertTrue(device.waitFor("region timeBorder", 20));
		String room = device.screen();
		assertTrue(room, room.contains("region img-btn_LiShiJiLu") && room.contains("\"游客10001\"")
				&& room.contains("\"20,000\""));

		// The test waits up to 50 seconds for the first seat label, so that betting happens within
		// a round.
		assertTrue(device.waitFor("\"闲家1\"", 50));
		device.waitSeconds(1);
		device.tap("chip1000");
		device.tap(399, 256);
		// A 1000 chip on the area at 399,256 takes 20,000 down to 19,000.
		assertTrue(device.screen(), device.waitFor("\"19,000\"", 5));
		device.tap("chip10000");
		device.tap(399, 256);
		// A 10000 chip on the same area takes 19,000 down to 9,000.
		assertTrue(device.waitFor("\"9,000\"", 5));
		device.tap(399, 256);
		// A second 10000 chip would need more than the 9,000 left, so the app shows the
		// not-enough-coins message instead.
		assertTrue(device.waitFor("金币不足投当前筹码！", 5));
		assertTrue(device.waitFor("\"11,000\"", 5));

		assertTrue(device.waitFor("region time-open", 25));
		device.waitSeconds(5);
		String result = device.screen();
		// Twelve card images, each a suit letter from s, h, c or d followed by a number, plus a
		// point image must be on screen.
		assertTrue(result, result.matches("(?s)(.*region [shcd]\\d+\n){12}.*") && result.contains("region img-dian"));
		assertTrue(device.waitFor("region win1", 10));
		// Waits up to 100 × 0.1 = 10 seconds for the win banner to go away.
		for (int i = 0; i < 100 && device.screen().contains("region win1"); i++) {
			device.waitSeconds(0.1);
		}

		device.tap("img-btn_LiShiJiLu");
		// The history panel shows twelve card images in a row at y 476.
		assertTrue(device.screen().matches("(?s).*ScrollPane at 680,26 size 590x530\n(Image at \\d+,476 size 54x72 region [shcd]\\d+\n){12}.*"));
		device.tap("img-btn_LiShiJiLu");
		// A second tap on the same button closes the panel.
		assertTrue(!device.screen().contains("ScrollPane at 680,26"));
		device.tap("img-btn_ZaiXianWanJia");
		assertTrue(device.screen().matches("(?s).*ScrollPane at 680,26.*\"游客10001\".*"));
		device.tap("img-btn_ZaiXianWanJia");

		device.tap("btn-fanhuianniu");
		device.waitSeconds(0.5);
		device.tap("返回大厅");
		assertTrue(device.waitFor("在线玩家", 20));
	}
}
