/*
 * Stand-in for the pay SDK that the game was built with (not served by any registry). Only the
 * members the game calls.
 */
package com.cybetec.module;

import android.content.Context;

import com.cybetec.ee.logic.LogicOrder;
import com.cybetec.ee.models.Config;
import com.cybetec.handler.PaymentHandler;
import com.cybetec.handler.PaymentInitHandler;

/** A pay module; a subclass does the paying. */
public class Pay {
	protected Config config;

	public void init(Context context, Config config, PaymentInitHandler paymentInitHandler) {
		this.config = config;
	}

	public void buyOne(Context context, LogicOrder order, PaymentHandler paymentHandler) {
	}
}
