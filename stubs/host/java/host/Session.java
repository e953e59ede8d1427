/*
 * The start's session (test class path only): runs the app under Robolectric with the device
 * stand-in and reads the person's commands from standard input, one a line:
 *   tap X Y | tap TEXT | drag X1 Y1 X2 Y2 | type TEXT | back | home | pick FILE | battery PERCENT | wait SECONDS | screen | quit
 * After each it prints what the screen shows. X and Y are stage coordinates as the screen lists
 * them (x right, y up, 1280x720). As on a phone, frames are drawn while the person thinks; the end
 * of the input is a quit.
 */
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES20.class)
public class Session {
	@Test
	public void play() throws Exception {
		Device device = new Device();
		device.waitSeconds(3);
		System.out.println(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try {
				for (String read; (read = in.readLine()) != null;) {
					lines.add(read);
				}
			} catch (IOException e) {
				System.out.println(e.getMessage());
			}
			lines.add("quit");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			String line;
			while ((line = lines.poll(15, TimeUnit.MILLISECONDS)) == null) {
				device.frame();
			}
			String[] words = line.trim().split(" ", 2);
			String arg = words.length > 1 ? words[1] : "";
			try {
				switch (words[0]) {
				case "tap":
					String[] xy = arg.split(" ");
					if (xy.length == 2 && xy[0].matches("-?[0-9.]+") && xy[1].matches("-?[0-9.]+")) {
						device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
					} else {
						device.tap(arg);
					}
					break;
				case "drag":
					String[] points = arg.split(" ");
					device.drag(Float.parseFloat(points[0]), Float.parseFloat(points[1]), Float.parseFloat(points[2]),
							Float.parseFloat(points[3]));
					break;
				case "type":
					device.type(arg);
					break;
				case "back":
					device.back();
					break;
				case "home":
					device.backgroundAndBack();
					break;
				case "pick":
					device.pick(new File(arg));
					break;
				case "battery":
					device.battery(Integer.parseInt(arg));
					break;
				case "wait":
					device.waitSeconds(Double.parseDouble(arg));
					break;
				case "screen":
				case "":
					break;
				case "quit":
					return;
				default:
					System.out.println("commands: tap X Y, tap TEXT, drag X1 Y1 X2 Y2, type TEXT, back, home, pick FILE, battery PERCENT, wait SECONDS, screen, quit");
					continue;
				}
			} catch (RuntimeException e) {
				System.out.println(e.getMessage());
			}
			device.waitSeconds(0.5);
			System.out.println("---\n" + device.screen());
			if (device.activity.isFinishing()) {
				return;
			}
		}
	}
}
