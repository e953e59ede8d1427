/*
 * Stand-in for the pay SDK that the game was built with (not served by any registry). Only the
 * members the game calls.
 */
package com.cybetec.handler;

/** Told when a pay module is set up; the game passes it through only. */
public interface PaymentInitHandler {
}
