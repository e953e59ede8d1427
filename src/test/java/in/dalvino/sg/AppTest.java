package in.dalvino.sg;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Device;
import host.ShadowGLES20;
import in.dalvino.sg.utils.TextUtils;
import java.time.LocalDate;

import server.Account;
import server.StandInServer;

/** A test that starts the app as a phone does, through the start's device stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES20.class)
public abstract class AppTest {
	/** the bind reminder's and the award dialog's backgrounds, at full size */
	private static final String REMINDER = "Image at 380,90 size 520x540";
	private static final String AWARD = "Image at 230,90 size 820x540";

	/** Starts the stand-in servers, then the app, and waits for the login screen. */
	protected Device startWithServers() throws Exception {
		StandInServer.startAll();
		Device device = new Device();
		device.waitFor("一键登录", 20);
		return device;
	}

	/** Makes an account with the password secret1, logs in with it and waits for the award dialog. */
	protected Device loginAs(String name) throws Exception {
		return loginAs(name, 0);
	}

	/** The same for an account that also logged in on each of the given number of days before today. */
	protected Device loginAs(String name, int daysBefore) throws Exception {
		Account account = StandInServer.newAccount(name, TextUtils.md5("secret1").toLowerCase());
		account.lastLoginDay = LocalDate.now().minusDays(1);
		account.loginDays = daysBefore;
		Device device = startWithServers();
		device.enter("请输入账号", name);
		device.enter("输入密码", "secret1");
		device.tap("登录");
		device.waitFor("领取奖励", 20);
		device.waitSeconds(1);
		return device;
	}

	/** Logs in as a new guest, waits for the hall and closes the bind reminder and the award dialog. */
	protected Device startInHall() throws Exception {
		Device device = startWithServers();
		device.tap("一键登录");
		device.waitFor("在线玩家", 20);
		if (awardOnTop(device)) {
			device.tap(1015, 547);
			device.tap(845, 567);
		} else {
			device.tap(845, 567);
			device.tap(1015, 547);
		}
		device.waitSeconds(1);
		return device;
	}

	/** Waits, a frame at a time, until the loading sign is gone; tells whether it went within 10 s. */
	protected boolean loadingEnds(Device device) {
		for (int i = 0; i < 100; i++) {
			if (!device.screen().contains("region img-jiazai")) {
				return true;
			}
			device.waitSeconds(0.1);
		}
		return false;
	}

	/**
	 * Waits until a new guest's bind reminder and award dialog are open at full size. They come by
	 * different roads, HTTP and the socket, so either may lie on top; tells whether the award does.
	 */
	protected boolean awardOnTop(Device device) {
		device.waitFor(REMINDER, 20);
		device.waitFor(AWARD, 20);
		String screen = device.screen();
		return screen.lastIndexOf(AWARD) > screen.lastIndexOf(REMINDER);
	}
}
