/*
 * Edits the profile of a logged-in account: a nickname over 8 characters is refused and a short
 * one is saved. A sex change that the server rejects leaves the selection as it was, and an
 * accepted one updates both labels. A picked avatar is uploaded under the user id, a password
 * change is checked for empty and mismatched input and then saved as a hash, and logout returns to
 * the login screen.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Device;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.utils.TextUtils;
import server.StandInServer;

public class ProfileTest extends AppTest {
	/** Taps the lowest label that shows the text: in the profile, the nickname row. */
	private static void tapLowest(Device device, String text) {
		// Groups capture x, y, width and height of each label whose text is exactly the given
		// string.
		Matcher label = Pattern.compile("Label at (\\d+),(\\d+) size (\\d+)x(\\d+) \"" + text + "\"").matcher(device.screen());
		// y starts at the largest int, so the first match always replaces it.
		int x = 0, y = Integer.MAX_VALUE;
		while (label.find()) {
			// The smallest y wins: labels at y 300 and y 120 give the one at 120.
			if (Integer.parseInt(label.group(2)) < y) {
				x = Integer.parseInt(label.group(1)) + Integer.parseInt(label.group(3)) / 2;
				y = Integer.parseInt(label.group(2));
			}
		}
		// Taps the label's horizontal centre, 10 above its y; a label at 400,120 of width 200 is
		// tapped at 500,130.
		device.tap(x, y + 10);
	}

	@Test
	public void nicknameSexPasswordAndAvatarAreChangedAndLogoutGoesToTheLoginScreen() throws Exception {
		Device device = loginAs("player01");
		device.tap(1015, 547);
		device.tap(70, 655);
		assertTrue(device.waitFor("\"修改资料\"", 5));
		String profile = device.screen();
		assertTrue(profile, profile.contains("\"10001\"") && profile.contains("\"20,000\"") && profile.contains("\"男\""));

		device.tap("修改资料");
		tapLowest(device, "player01");
		// Nine characters is over the 8-character limit.
		device.type("123456789");
		assertTrue(device.waitFor("昵称长度不能大于8", 3));
		tapLowest(device, "player01");
		device.type("小明");
		assertTrue(device.waitFor("\"小明\"", 5));
		// The "女" option label is found so the choice next to it can be tapped by offset.
		Matcher woman = Pattern.compile("Label at (\\d+),(\\d+) size \\d+x\\d+ \"女\"").matcher(device.screen());
		assertTrue(woman.find());
		// a change of sex that the server does not take leaves the choice as it was
		Matcher chosen = Pattern.compile("Image at \\S+ size \\S+ region img-xuanze1").matcher(device.screen());
		assertTrue(chosen.find());
		StandInServer.failingPaths.add("/modifySex");
		// The tap lands 30 left of and 15 above the "女" label's corner.
		device.tap(Integer.parseInt(woman.group(1)) - 30, Integer.parseInt(woman.group(2)) + 15);
		assertTrue(device.waitFor("修改失败", 5));
		// The marker line is unchanged, so the failed request did not move the selection.
		assertTrue(device.screen().contains(chosen.group()));
		StandInServer.failingPaths.remove("/modifySex");
		device.tap(Integer.parseInt(woman.group(1)) - 30, Integer.parseInt(woman.group(2)) + 15);
		assertTrue(device.waitFor("修改成功", 5));
		device.waitSeconds(0.5);
		// Two "女" labels are required: the option and the shown sex value.
		assertTrue(device.screen().matches("(?s).*Label at \\d+,\\d+ size \\d+x\\d+ \"女\".*Label at \\d+,\\d+ size \\d+x\\d+ \"女\".*"));

		device.tap("修改头像");
		// The picked file is an image that ships with the app's assets.
		device.pick(new File("src/main/assets/data/common/img-morentouxiang.png"));
		device.waitSeconds(1);
		assertNotSame(Constant.textureDefaultAvatar, Constant.textureAvatar);
		// The new avatar path includes the user id 10001 under /newavatar/.
		assertTrue(Constant.beanUser.getAvatar().contains("/newavatar/10001-"));

		device.tap("确定");
		device.tap("修改密码");
		device.tap("取消");
		device.tap("修改密码");
		device.tap("确定");
		assertTrue(device.waitFor("请填写完整的信息！", 3));
		device.enter("旧密码", "secret1");
		device.enter("新密码", "newpw12");
		device.enter("确认密码", "newpw1");
		device.tap("确定");
		assertTrue(device.waitFor("两次密码输入不一致", 3));
		// Six asterisks mask "newpw1", which is replaced so both new-password fields match.
		device.enter("******", "newpw12");
		device.tap("确定");
		assertTrue(device.waitFor("修改成功", 5));
		// The stored password is the lowercase MD5 of the new one.
		assertTrue(Constant.beanUser.getPwd().equals(TextUtils.md5("newpw12").toLowerCase()));

		device.tap("取消");
		device.tap("返回登录");
		assertTrue(device.waitFor("一键登录", 20));
	}
}
