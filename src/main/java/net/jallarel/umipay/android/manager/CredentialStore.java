/*
 * Keeps one preference entry per username, with the password as its value; an entry stays until it
 * is removed.
 */
package net.jallarel.umipay.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the password of each auto-login account, by username, in the app's SharedPreferences.
 */
public class CredentialStore {

	private static final String PREFS = "umipay_credentials";

	private final SharedPreferences prefs;

	private CredentialStore(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static CredentialStore getInstance(Context context) {
		return new CredentialStore(context);
	}

	/**
	 * Saving the same username again overwrites the earlier password, as alice's pw1 becomes pw2
	 * in the handler test.
	 */
	public void saveCredentials(String userName, String password) {
		prefs.edit().putString(userName, password).apply();
	}

	public void removeCredentials(String userName) {
		prefs.edit().remove(userName).apply();
	}

	/**
	 * Returns null when nothing is stored for that username.
	 */
	public String getPassword(String userName) {
		return prefs.getString(userName, null);
	}

}
