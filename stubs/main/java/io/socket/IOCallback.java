/*
 * Stand-in for the socket.io client library that the game was built with (not served by any
 * registry). Only the members the game calls; onMessage(JSONObject) takes fastjson's JSONObject,
 * as the game's SocketIOMgr expects.
 */
package io.socket;

import com.alibaba.fastjson.JSONObject;

/** Receives the events of a SocketIO connection, on the connection's own thread. */
public interface IOCallback {
	void onDisconnect();

	void onConnect();

	void onMessage(String data, IOAcknowledge ack);

	void onMessage(JSONObject json, IOAcknowledge ack);

	void on(String event, IOAcknowledge ack, Object... args);

	void onError(SocketIOException socketIOException);
}
