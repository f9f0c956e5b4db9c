/*
 * Stores the accounts as one JSON list, the current account as one JSON object and a logged-in
 * flag, all in one preferences file. Each call reads or rewrites the whole list, so an instance
 * holds nothing but the preferences handle and any number of instances agree.
 */
package net.jallarel.umipay.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.jallarel.umipay.android.entity.AccountInfo;

/**
 * Keeps the accounts, the current account and the logged-in flag in the app's SharedPreferences,
 * as JSON, so that a later start finds them. Every instance works on the same preferences.
 */
public class AccountManager {

	private static final String PREFS = "umipay_accounts";
	private static final String KEY_ACCOUNTS = "accounts";
	private static final String KEY_CURRENT = "current";
	private static final String KEY_LOGGED_IN = "logged_in";

	private final SharedPreferences prefs;
	private final Gson gson = new Gson();

	private AccountManager(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Builds a new instance on every call; all of them read and write the same preferences file.
	 */
	public static AccountManager getInstance(Context context) {
		return new AccountManager(context);
	}

	public AccountInfo findAccount(String userName) {
		return find(userName, null, 0);
	}

	public AccountInfo findOpenAccount(String openId, int openType) {
		return find(null, openId, openType);
	}

	/**
	 * Replaces the stored entry of the same account (same username, or same open id and type),
	 * else adds one.
	 */
	public void saveAccount(AccountInfo account) {
		List<AccountInfo> accounts = loadAccounts();
		// Matches on username, open id and open type together: saving alice twice replaces the
		// first entry, so findAccount then returns the later password and uid.
		int i = indexOf(accounts, account.getUserName(), account.getOpenId(), account.getOpenType());
		if (i >= 0) {
			accounts.set(i, account);
		} else {
			accounts.add(account);
		}
		// apply writes to disk later, but the next read of the preferences already sees the new
		// list.
		prefs.edit().putString(KEY_ACCOUNTS, gson.toJson(accounts)).apply();
	}

	public void setCurrentAccount(AccountInfo account) {
		prefs.edit().putString(KEY_CURRENT, gson.toJson(account)).apply();
	}

	public AccountInfo getCurrentAccount() {
		// Gives null before any current account was set, since Gson returns null for a null
		// string.
		return gson.fromJson(prefs.getString(KEY_CURRENT, null), AccountInfo.class);
	}

	public void setLoggedIn(boolean loggedIn) {
		prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
	}

	public boolean isLoggedIn() {
		return prefs.getBoolean(KEY_LOGGED_IN, false);
	}

	private AccountInfo find(String userName, String openId, int openType) {
		List<AccountInfo> accounts = loadAccounts();
		int i = indexOf(accounts, userName, openId, openType);
		return i < 0 ? null : accounts.get(i);
	}

	private List<AccountInfo> loadAccounts() {
		List<AccountInfo> accounts = gson.fromJson(prefs.getString(KEY_ACCOUNTS, null),
				new TypeToken<ArrayList<AccountInfo>>() {}.getType());
		// An absent list reads as empty, so the first save starts a new list.
		return accounts != null ? accounts : new ArrayList<AccountInfo>();
	}

	/**
	 * Returns the first index whose three keys all equal the given ones, else -1. Objects.equals
	 * lets null match null, so a username search needs a null open id and type 0.
	 */
	private static int indexOf(List<AccountInfo> accounts, String userName, String openId, int openType) {
		for (int i = 0; i < accounts.size(); i++) {
			AccountInfo a = accounts.get(i);
			if (Objects.equals(a.getUserName(), userName) && Objects.equals(a.getOpenId(), openId)
					&& a.getOpenType() == openType) {
				return i;
			}
		}
		return -1;
	}

}
