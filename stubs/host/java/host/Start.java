/*
 * The start (test class path only): starts the stand-in servers on this machine, points the app
 * at them and runs the session (MainActivity under Robolectric with the device stand-in).
 */
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
	public static void main(String[] args) throws Exception {
		server.StandInServer.startAll();
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
