/*
 * Stand-in for the QQ sign-in service (not served by any registry). This device is never signed
 * in: every login is refused.
 */
package com.tencent.tauth;

/** The outcome of a QQ sign-in. */
public interface IUiListener {
	void onError(String msg);
}
