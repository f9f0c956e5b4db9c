/*
 * Handles the server reply to a username/password login. fromJson parses the raw JSON into an
 * AccountLoginResponse. checkAndHandle filters and validates that reply before passing it to
 * dispatch, and handleResult routes it to handleLogin. On code 0, handleLogin builds or updates
 * the stored AccountInfo through the shared AccountManager, makes it the current logged-in
 * account, and saves or clears credentials in CredentialStore. Every reply then produces a
 * LoginData event and a login-listener callback, with a null account when the code was not 0.
 */
package net.jallarel.umipay.android.handler;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import net.jallarel.umipay.android.api.GameUserInfo;
import net.jallarel.umipay.android.debug.ErrorLogger;
import net.jallarel.umipay.android.entity.AccountInfo;
import net.jallarel.umipay.android.entity.LoginData;
import net.jallarel.umipay.android.entity.response.AccountLoginResponse;
import net.jallarel.umipay.android.entity.response.AccountLoginResponseData;
import net.jallarel.umipay.android.manager.AccountManager;
import net.jallarel.umipay.android.manager.CredentialStore;
import net.jallarel.umipay.android.manager.ListenerManager;
import net.jallarel.umipay.android.manager.StateManager;

public class AccountLoginHandler extends BaseHandler{

	public AccountLoginHandler(Context context) {
		super(context);
	}

	@Override
	public Object createResultObject(int ret, String msg) {
		return createResult(ret, msg);
	}

	@Override
	public Object fromJsonObject(String response) {
		return fromJson(response);
	}

	@Override
	public void handleResult(int errorCode, Object result, Bundle[] args) {
		AccountLoginResponse accountLoginResult = (AccountLoginResponse) result;
		handleLogin(errorCode, accountLoginResult, args);
	}
	
	@Override
	public void checkAndHandleResult(Object result, Bundle[] args) {
		AccountLoginResponse accountLoginResult = (AccountLoginResponse) result;
		checkAndHandle(accountLoginResult, args);
	}
	
	/**
	 * A reply with code 3 stops here and is never dispatched. Any other reply that fails isValid
	 * is swapped for a fresh code-14 result with the message "Check data failed", so dispatch only
	 * sees a checked reply or that error.
	 */
	public void checkAndHandle(AccountLoginResponse result, Bundle... args) {
		if (result.getCode() == 3) {
			return;
		} else {
			if (!result.isValid()) {
				result = createResult(14, "Check data failed");
			}
			dispatch(result, args);
		}
	}
	
	/**
	 * Reads the credentials the login was sent with from the first Bundle. With no Bundle both
	 * stay empty strings, and a Bundle missing a key yields null from getString. A Throwable while
	 * reading them is logged and the method carries on.
	 */
	public void handleLogin(int errorCode, AccountLoginResponse response, Bundle... args) {
		String username = "";
		String psw = "";
		try {
			if (args != null && args.length > 0) {
				username = args[0].getString("username");
				psw = args[0].getString("psw");
			}
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}

		int errCode = response.getCode();
		String errMsg = response.getMessage();
		AccountLoginResponseData responseData = response.getData();
		AccountInfo accountInfo = null;
		// This success path relies on getData() being present when the code is 0. An existing
		// saved account with this username is reused so its other stored fields survive, and only
		// its password is replaced.
		if (errCode == 0) {
			accountInfo = AccountManager.getInstance(context).findAccount(username);
			if (accountInfo == null) {
				accountInfo = new AccountInfo(username, psw);
			} else {
				accountInfo.setPassword(psw);
			}
			GameUserInfo info = new GameUserInfo();
			info.setOpenId(responseData.getOpenId());
			info.setSign(responseData.getSign());
			info.setTimestamp_s(responseData.getTimestamp());
			accountInfo.setGameUserInfo(info);
			accountInfo.setUid(responseData.getUid());
			accountInfo.setSession(responseData.getSession());
			accountInfo.setAccountType(0);
			accountInfo.setLastLoginTime(System.currentTimeMillis());
			accountInfo.setAutoLogin(true);// 默认自动登录
			accountInfo.setBindPhone(responseData.getBindPhone());
			accountInfo.setBindEmail(responseData.getBindEmail());

			// Persists the account before making it current and marking the session logged in.
			AccountManager.getInstance(context).saveAccount(accountInfo);
			AccountManager.getInstance(context).setCurrentAccount(accountInfo);
			AccountManager.getInstance(context).setLoggedIn(true);
			// Saves the username and password to CredentialStore when the account is flagged for
			// auto-login, and otherwise removes any saved entry for that username.
			if (accountInfo.isAutoLogin()) {
				CredentialStore.getInstance(context).saveCredentials(accountInfo.getUserName(), accountInfo.getPassword());
			} else {
				CredentialStore.getInstance(context).removeCredentials(accountInfo.getUserName());
			}
		}

		long time = 0;
		try {
			time = System.currentTimeMillis();
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		// Runs for every code. On failure accountInfo is still null, so the event and the listener
		// receive a null account along with the server's code and message.
		LoginData loginData = new LoginData(context, accountInfo, time);
		StateManager.getInstance(context).dispatchEvent(loginData, 1);

		try {
			// The first argument 10 marks this flow, while PhoneLoginHandler sends 11 to the same
			// listener. A Throwable from fetching or calling the listener is logged, not thrown.
			ListenerManager.getLoginListener().onLoginResult(10, errCode, errMsg, accountInfo);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}
	
	public AccountLoginResponse createResult(int ret, String msg) {
		return new AccountLoginResponse(context, ret, msg, null);
	}

	/**
	 * Gson with IDENTITY naming maps JSON keys only to identically named fields. If parsing
	 * throws, the preset code-14 result with no message is returned instead.
	 */
	public AccountLoginResponse fromJson(String response) {
		AccountLoginResponse loginResult = createResult(14, null);
		try {
			loginResult = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create().fromJson(response, AccountLoginResponse.class);
			loginResult.setContext(context);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		return loginResult;
	}
	
}
