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
		URI uri = new URI(System.getProperty("sg.socket.url"));
		final List<String> received = new ArrayList<String>();
		WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", uri.getPort())) {
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
			}

			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			}

			public void onMessage(WebSocket conn, String message) {
				received.add(message);
				conn.send("[[5,\"notice\"],[27,42]]");
			}

			public void onError(WebSocket conn, Exception ex) {
			}

			public void onStart() {
			}
		};
		server.setReuseAddr(true);
		server.start();
		final List<String> handled = new ArrayList<String>();
		IActionExecutor executor = new IActionExecutor() {
			public void execute(Action action) {
				handled.add(action.what + ":" + action.jaData.getString(1));
			}
		};
		SocketIOMgr.register(5, executor);
		SocketIOMgr.register(27, executor);
		SocketIOMgr.connectSever();
		SocketIOMgr.emitCmdForJsonArrayNoVersion(19);
		for (int i = 0; i < 100 && handled.size() < 2; i++) {
			Thread.sleep(50);
			SocketIOMgr.dealAction();
		}
		server.stop();
		assertEquals("[[19]]", received.toString());
		assertEquals("[5:notice, 27:42]", handled.toString());
	}
}
