/*
 * Stand-in for the socket.io client library that the game was built with (not served by any
 * registry). Only the members the game calls.
 */
package io.socket;

/** A connection failure. */
public class SocketIOException extends Exception {
	public SocketIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
