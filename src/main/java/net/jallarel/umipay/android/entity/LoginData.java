/*
 * Carries one login outcome to the state observers with event type 1: the context, the account
 * (null after a failed login) and a time. Only the account can be read back.
 */
package net.jallarel.umipay.android.entity;

import android.content.Context;

/**
 * The data of a login event (type 1) that StateManager hands to its observers; the account is
 * null when the login failed.
 */
public class LoginData {

	private final Context context;
	private final AccountInfo accountInfo;
	private final long time;

	public LoginData(Context context, AccountInfo accountInfo, long time) {
		this.context = context;
		this.accountInfo = accountInfo;
		this.time = time;
	}

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

}
