package in.dalvino.sg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Device;
import in.dalvino.sg.assets.loadtype.AssetsRoomPublic;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.view.room.common.VictoryView;
import server.StandInServer;

public class PublicTableTest extends AppTest {
	@Test
	public void aRoundIsReadiedGrabbedBetDealtAndSettled() throws Exception {
		Device device = startInHall();
		StandInServer.accounts.get(Constant.beanUser.getName()).score = 3000;
		device.backgroundAndBack();
		assertTrue(device.waitFor("\"3000\"", 5));
		device.tap(190, 360);
		assertTrue(device.waitFor("大众场 第", 20));
		assertTrue(device.waitFor("陪玩", 5));
		// a win of 12,345: the score is grouped from the right, and once it stands a tap closes it
		device.stage().addActor(new VictoryView(AssetsRoomPublic.atlasWin, 12345).getView());
		device.waitSeconds(3);
		String screen = device.screen();
		assertTrue(screen, xOf(screen, "img-2") < xOf(screen, "img-douhao") && xOf(screen, "img-douhao") < xOf(screen, "img-3"));
		device.tap(640, 243);
		assertFalse(device.screen().contains("region img-shengli3"));

		device.tap("准备");
		assertTrue(device.waitFor("【抢庄阶段】", 15));
		// the clock shows the new count at once, not the last one of the ready phase
		assertTrue(device.screen().contains("size 50x50 \"10\""));
		device.tap("不抢");
		assertTrue(device.waitFor("【下注阶段】", 15));
		device.waitSeconds(1);
		assertTrue(device.screen().contains("region chip5000 name 5000 (disabled)"));
		device.tap("5000");
		device.tap("500");
		assertTrue(device.waitFor("\"2,500\"", 3));
		assertTrue(device.waitFor("庄家通", 15));
		assertTrue(device.waitFor("【准备阶段】", 15));

		// the score has risen since (as after a win), so the next round can afford 5000
		Constant.beanUser.setScore(10000);
		device.waitSeconds(4);
		device.tap("准备");
		assertTrue(device.waitFor("【抢庄阶段】", 15));
		device.tap("不抢");
		assertTrue(device.waitFor("【下注阶段】", 15));
		device.waitSeconds(1);
		screen = device.screen();
		assertTrue(screen, screen.contains("region chip5000 name 5000") && !screen.contains("region chip5000 name 5000 (disabled)"));
	}

	/** Where the picture rests on the score row. */
	private static int xOf(String screen, String region) {
		Matcher m = Pattern.compile("Image at (\\d+),225 size \\S+ region " + region + "\\b").matcher(screen);
		assertTrue(screen, m.find());
		return Integer.parseInt(m.group(1));
	}
}
