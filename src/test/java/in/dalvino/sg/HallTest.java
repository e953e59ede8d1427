/*
 * Checks that the hall shows the guest's name, level 1, the 20,000 starting coins, an online count
 * of 1, the notice, a battery percentage and a clock.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;

public class HallTest extends AppTest {
	@Test
	public void theHallShowsTheUserTheOnlineCountTheNoticeTheClockAndTheBattery() throws Exception {
		Device device = startWithServers();
		// The battery is set to 47 before login so the hall can be checked for the exact "47%"
		// text.
		device.battery(47);
		device.tap("一键登录");
		assertTrue(device.waitFor("在线玩家", 20));
		assertTrue(device.waitFor("欢迎游客", 10));
		String hall = device.screen();
		for (String shown : new String[] { "\"游客", "\"Lv 1\"", "\"20,000\"", "\"在线玩家:1\"", "\"47%\"" }) {
			assertTrue(shown + " in\n" + hall, hall.contains(shown));
		}
		// The clock label at 1185,660 must show two digits, a colon and two digits, such as
		// "09:05", whatever the current time is.
		assertTrue(hall, hall.matches("(?s).*Label at 1185,660 size \\d+x\\d+ \"\\d\\d:\\d\\d\".*"));
	}
}
