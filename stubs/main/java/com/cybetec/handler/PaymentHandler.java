/*
 * Stand-in for the pay SDK that the game was built with (not served by any registry). Only the
 * members the game calls.
 */
package com.cybetec.handler;

/** Told how a purchase ended. */
public interface PaymentHandler {
	void onPaymentFail(String msg);
}
