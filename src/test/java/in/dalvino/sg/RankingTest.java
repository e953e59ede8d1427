/*
 * Checks that the gold ranking comes from the server, is saved together with a time on the same
 * day, and shows the user's own coin count. The level ranking shows the user's own level.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Device;
import in.dalvino.sg.config.ConfigSave;
import in.dalvino.sg.utils.TextUtils;
import server.StandInServer;

public class RankingTest extends AppTest {
	@Test
	public void theRankingsComeFromTheServerAreCachedForTheDayAndShowTheOwnRow() throws Exception {
		// Twelve accounts rich1001 to rich1012 get 100,000 to 1,200,000 coins.
		for (int i = 1; i <= 12; i++) {
			StandInServer.newAccount("rich" + (1000 + i), "x").score = 100000 * i;
		}
		Device device = startInHall();
		device.tap(375, 75);
		// rich1012, the richest account, must appear on the list.
		assertTrue(device.waitFor("\"rich1012\"", 10));
		String ranking = device.screen();
		// 1,200,000 is 100,000 × 12, the top score formatted with commas.
		assertTrue(ranking, ranking.contains("\"1,200,000\"") && ranking.contains("\"当前金币:\"")
				&& ranking.contains("\"20,000\""));
		// The saved ranking holds 14 entries.
		assertEquals(14, ConfigSave.readyRandking(false).size());
		assertTrue(TextUtils.isSameDayOfMillis(ConfigSave.readyRandkingTime(false), System.currentTimeMillis()));

		device.tap("等级排名");
		assertTrue(device.waitFor("\"当前等级:\"", 10));
		assertTrue(device.screen(), device.screen().contains("\"Lv.  1\""));
	}
}
