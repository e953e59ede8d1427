/*
 * Stand-in for the socket.io client library that the game was built with (not served by any
 * registry). Only the members the game calls. Messages are plain WebSocket text frames.
 */
package io.socket;

/** Acknowledgement of a received message. */
public interface IOAcknowledge {
	void ack(Object... args);
}
