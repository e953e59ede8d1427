/*
 * Tests SocketIOMgr against a local WebSocket server on the port from the sg.socket.url property.
 * A sent command is followed by replies from the server that SocketIOMgr queues; each dealAction
 * call then hands the queued commands to the executors registered for their command number. Either
 * a batch of several commands in one frame or single commands each in their own frame is accepted,
 * and none is lost or reordered while the queue is being drained.
 */
package in.dalvino.sg;

import static org.junit.Assert.assertEquals;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.bean.Action;
import in.dalvino.sg.net.imp.IActionExecutor;

public class SocketIOMgrTest {
	@Test
	public void aBatchIsSplitAndEachCommandGoesToItsExecutors() throws Exception {
		final List<String> received = new ArrayList<String>();
		List<String> replies = new ArrayList<String>();
		// One frame holds an array of two commands, so the client must split it.
		replies.add("[[5,\"notice\"],[27,42]]");
		WebSocketServer server = startServer(received, replies);
		final List<String> handled = new ArrayList<String>();
		IActionExecutor executor = new IActionExecutor() {
			public void execute(Action action) {
				// Command [5,"notice"] gives "5:notice" and [27,42] gives "27:42", since element 1
				// is read as a string.
				handled.add(action.what + ":" + action.jaData.getString(1));
			}
		};
		SocketIOMgr.register(5, executor);
		SocketIOMgr.register(27, executor);
		SocketIOMgr.connectSever();
		// The list toString adds outer brackets, so the expected "[[19]]" means the client sent
		// "[19]".
		SocketIOMgr.emitCmdForJsonArrayNoVersion(19);
		// Up to 100 × 50 ms = 5 seconds, with dealAction run on this thread after each sleep.
		for (int i = 0; i < 100 && handled.size() < 2; i++) {
			Thread.sleep(50);
			SocketIOMgr.dealAction();
		}
		server.stop();
		assertEquals("[[19]]", received.toString());
		assertEquals("[5:notice, 27:42]", handled.toString());
	}

	@Test
	public void commandsThatArriveWhileTheQueueIsDrainedAreAllDealt() throws Exception {
		List<String> replies = new ArrayList<String>();
		// Five thousand frames of one command each, numbered 0 to 4999.
		for (int i = 0; i < 5000; i++) {
			replies.add("[40," + i + "]");
		}
		WebSocketServer server = startServer(new ArrayList<String>(), replies);
		final List<Integer> handled = new ArrayList<Integer>();
		SocketIOMgr.register(40, new IActionExecutor() {
			public void execute(Action action) {
				handled.add(action.jaData.getInteger(1));
			}
		});
		SocketIOMgr.connectSever();
		SocketIOMgr.emitCmdForJsonArrayNoVersion(19);
		long end = System.currentTimeMillis() + 10000;
		// dealAction is called without pause for up to 10 seconds while frames keep arriving, so
		// draining overlaps new input.
		while (System.currentTimeMillis() < end && handled.size() < 5000) {
			SocketIOMgr.dealAction();
		}
		server.stop();
		assertEquals(5000, handled.size());
		// Each value must sit at its own index, which shows the order is kept.
		for (int i = 0; i < 5000; i++) {
			assertEquals(i, (int) handled.get(i));
		}
	}

	/** A game server that answers each message with the given replies, one frame each. */
	private static WebSocketServer startServer(final List<String> received, final List<String> replies) throws Exception {
		// Only the port is taken from the URL; the server always binds to 127.0.0.1.
		URI uri = new URI(System.getProperty("sg.socket.url"));
		WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", uri.getPort())) {
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
			}

			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			}

			// Every incoming message is answered with the full reply list, one send per reply.
			public void onMessage(WebSocket conn, String message) {
				received.add(message);
				for (String reply : replies) {
					conn.send(reply);
				}
			}

			public void onError(WebSocket conn, Exception ex) {
			}

			public void onStart() {
			}
		};
		// Address reuse lets the next test bind the same port soon after this server stops.
		server.setReuseAddr(true);
		server.start();
		return server;
	}
}
