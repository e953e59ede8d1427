package in.dalvino.sg;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Device;
import host.ShadowGLES20;
import server.StandInServer;

/** A test that starts the app as a phone does, through the start's device stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES20.class)
public abstract class AppTest {
	/** Starts the stand-in servers, then the app, and waits for the login screen. */
	protected Device startWithServers() throws Exception {
		StandInServer.startAll();
		Device device = new Device();
		device.waitFor("一键登录", 20);
		return device;
	}

	/** Logs in as a new guest and waits for the hall. */
	protected Device startInHall() throws Exception {
		Device device = startWithServers();
		device.tap("一键登录");
		device.waitFor("在线玩家", 20);
		return device;
	}
}
