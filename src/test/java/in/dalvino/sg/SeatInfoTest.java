/*
 * Checks that a table shows a clock and a battery image, that the battery image follows a change
 * in level, and that tapping a rival's seat opens their information.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class SeatInfoTest extends AppTest {
	@Test
	public void aRivalsInformationAndThePhonePanelShow() throws Exception {
		Device device = startInHall();
		device.tap(190, 360);
		assertTrue(device.waitFor("陪玩1", 20));
		device.waitSeconds(1);
		String table = device.screen();
		// The clock label must read two digits, a colon and two digits.
		assertTrue(table, table.matches("(?s).*Label at \\d+,\\d+ size \\d+x\\d+ \"\\d\\d:\\d\\d\".*")
				&& table.contains("region img-dianchiliang"));
		device.battery(30);
		device.waitSeconds(0.5);
		// At 30% the battery image is drawn 12 wide.
		assertTrue(device.screen().matches("(?s).*size 12x\\d+ region img-dianchiliang.*"));

		device.tap(1177, 272);
		assertTrue(device.waitFor("玩家信息", 5));
		String info = device.screen();
		// The rival's panel must show the name 陪玩1 and the region 广东.
		assertTrue(info, info.contains("陪玩1") && info.contains("广东"));
	}
}
