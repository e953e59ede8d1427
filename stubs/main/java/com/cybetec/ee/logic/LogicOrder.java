/*
 * Stand-in for the pay SDK that the game was built with (not served by any registry). Only the
 * members the game calls.
 */
package com.cybetec.ee.logic;

/** An order: the commodity id and the user who buys it. */
public class LogicOrder {
	private final String serviceid;
	private final String uname;

	public LogicOrder(String serviceid, String uname) {
		this.serviceid = serviceid;
		this.uname = uname;
	}

	public String getServiceid() {
		return serviceid;
	}

	public String getUname() {
		return uname;
	}
}
