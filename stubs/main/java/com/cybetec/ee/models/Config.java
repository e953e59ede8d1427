/*
 * Stand-in for the pay SDK that the game was built with (not served by any registry). Only the
 * members the game calls.
 */
package com.cybetec.ee.models;

/** Settings of a pay module. */
public class Config {
	private final String appid;

	public Config(String appid) {
		this.appid = appid;
	}

	public String getAppid() {
		return appid;
	}
}
