/*
 * Stand-in game server (test class path only): the public/elite tables and the hundred-player
 * room.
 */
package server;

import com.alibaba.fastjson.JSONArray;

import org.java_websocket.WebSocket;

class Rooms {
	static void handle(WebSocket conn, Account me, JSONArray msg) {
		StandInServer.log("not handled " + msg);
	}

	static void leave(WebSocket conn, Account me) {
	}
}
