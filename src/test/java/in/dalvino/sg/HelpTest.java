/*
 * Checks that the help page opens from the hall and switches to the about page, that feedback is
 * handed to the MobclickAgent analytics library, that an update check reports the latest version,
 * and that the help tab returns.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

import host.Device;

public class HelpTest extends AppTest {
	@Test
	public void helpAndAboutPagesSwitchAndFeedbackAndUpdateGoToUmeng() throws Exception {
		Device device = startInHall();
		device.tap(920, 75);
		assertTrue(device.waitFor("游戏中采用52张牌", 5));
		device.tap("关于我们");
		assertTrue(device.waitFor("版本信息", 5));
		device.tap("意见反馈");
		// MobclickAgent.calls records the calls the app made, so the feedback tap is confirmed by
		// name rather than by a new screen.
		assertTrue(MobclickAgent.calls.contains("startFeedbackActivity"));
		device.tap("检查更新");
		assertTrue(device.waitFor("当前已是最新版本", 5));
		device.tap("游戏帮助");
		assertTrue(device.waitFor("游戏中采用52张牌", 5));
	}
}
