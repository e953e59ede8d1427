/*
 * Stand-in for the socket.io client library that the game was built with (not served by any
 * registry): a small working client over Java-WebSocket. The http:// address given is opened as
 * ws://; each message is one text frame; messages sent before the connection opens are kept and
 * sent once it opens.
 */
package io.socket;

import com.alibaba.fastjson.JSON;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class SocketIO {
	private final URI uri;
	private final List<String> pending = new ArrayList<String>();
	private WebSocketClient client;
	private boolean open;

	public SocketIO(String url) throws MalformedURLException {
		try {
			uri = new URI(url.replaceFirst("^http", "ws"));
		} catch (URISyntaxException e) {
			throw new MalformedURLException(e.getMessage());
		}
	}

	public void connect(final IOCallback callback) {
		client = new WebSocketClient(uri) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				synchronized (pending) {
					open = true;
					for (String message : pending) {
						send(message);
					}
					pending.clear();
				}
				callback.onConnect();
			}

			@Override
			public void onMessage(String message) {
				if (message.startsWith("{")) {
					callback.onMessage(JSON.parseObject(message), null);
				} else {
					callback.onMessage(message, null);
				}
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				if (open) {
					open = false;
					callback.onDisconnect();
				}
			}

			@Override
			public void onError(Exception ex) {
				callback.onError(new SocketIOException(String.valueOf(ex.getMessage()), ex));
			}
		};
		client.connect();
	}

	public boolean isConnected() {
		return client != null && client.isOpen();
	}

	public void send(String message) {
		synchronized (pending) {
			if (!open) {
				pending.add(message);
				return;
			}
		}
		client.send(message);
	}

	public void disconnect() {
		client.close();
	}
}
