/*
 * Completes a login made through a third-party identity, using the open id, token, type and expiry
 * that were sent with the request. fromJson parses the reply, and checkAndHandle drops code 3 and
 * replaces an invalid reply with a code-14 error before dispatching. handleResult routes the reply
 * to handleLogin. On code 0, the matching stored account is found or created, filled with the
 * server's data, saved, made current and marked logged in, and credentials are saved or cleared.
 * Every reply then yields a LoginData event and an open-login listener callback.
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
import net.jallarel.umipay.android.entity.response.OpenLoginResponse;
import net.jallarel.umipay.android.entity.response.OpenLoginResponseData;
import net.jallarel.umipay.android.manager.AccountManager;
import net.jallarel.umipay.android.manager.CredentialStore;
import net.jallarel.umipay.android.manager.ListenerManager;
import net.jallarel.umipay.android.manager.StateManager;

public class OpenLoginHandler extends BaseHandler{

	public OpenLoginHandler(Context context) {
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
		OpenLoginResponse openLoginResult = (OpenLoginResponse) result;
		handleLogin(errorCode, openLoginResult, args);
	}
	
	@Override
	public void checkAndHandleResult(Object result, Bundle[] args) {
		OpenLoginResponse openLoginResult = (OpenLoginResponse) result;
		checkAndHandle(openLoginResult, args);
	}
	
	/**
	 * Code-3 replies are dropped without dispatch, and other replies that fail isValid become a
	 * code-14 "Check data failed" result.
	 */
	public void checkAndHandle(OpenLoginResponse result, Bundle... args) {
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
	 * Reads the request values from the first Bundle. Missing string keys give null and missing
	 * int keys give 0, and without any Bundle the values stay "" and 0. A Throwable while reading
	 * them is logged and the method continues.
	 */
	public void handleLogin(int errorCode, OpenLoginResponse response, Bundle... args) {
		String openId = "";
		String token = "";
		int openType = 0;
		int expire = 0;
		try {
			if (args != null && args.length > 0) {
				openId = args[0].getString("openid");
				token = args[0].getString("token");
				openType = args[0].getInt("type");
				expire = args[0].getInt("expire");
			}
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		int errCode = response.getCode();
		String errMsg = response.getMessage();
		OpenLoginResponseData responseData = response.getData();
		AccountInfo accountInfo = null;
		if (errCode == 0) {
			// Accounts are matched on both open id and type, so the same id under two types maps
			// to two separate accounts.
			accountInfo = AccountManager.getInstance(context).findOpenAccount(openId, openType);
			if (accountInfo == null) {
				// 新用户
				accountInfo = new AccountInfo(openId, token, openType);
			} else {
				accountInfo.setToken(token);
			}
			accountInfo.setExpire(expire);
			GameUserInfo info = new GameUserInfo();
			info.setOpenId(responseData.getOpenId());
			info.setSign(responseData.getSign());
			info.setTimestamp_s(responseData.getTimestamp());
			accountInfo.setGameUserInfo(info);
			accountInfo.setAccountName(responseData.getAccountName());
			// The server's token replaces the request token set above, so the saved account
			// carries the reply's value.
			accountInfo.setToken(responseData.getToken());
			accountInfo.setNickname(responseData.getNickname());
			accountInfo.setBindPhone(responseData.getBindPhone());
			accountInfo.setBindEmail(responseData.getBindEmail());
			accountInfo.setUid(responseData.getUid());
			accountInfo.setSession(responseData.getSession());
			// Account type and the auto-login flag are not set in this method, so the credential
			// branch below follows whatever flag the found or newly built account already has.
			accountInfo.setLastLoginTime(System.currentTimeMillis());
			AccountManager.getInstance(context).saveAccount(accountInfo);
			AccountManager.getInstance(context).setCurrentAccount(accountInfo);
			AccountManager.getInstance(context).setLoggedIn(true);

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
		// As with password logins, a failed reply reaches the event and the listener with a null
		// account.
		LoginData loginData = new LoginData(context, accountInfo, time);
		StateManager.getInstance(context).dispatchEvent(loginData, 1);

		try {
			// Open logins report through their own listener, without the flow number that
			// onLoginResult takes. Listener failures are logged.
			ListenerManager.getOpenLoginListener().onOpenLoginResult(errCode, errMsg, accountInfo);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}
	
	public OpenLoginResponse createResult(int ret, String msg) {
		return new OpenLoginResponse(context, ret, msg, null);
	}

	/**
	 * Keys must match field names exactly. If Gson throws, the preset code-14 result is returned.
	 */
	public OpenLoginResponse fromJson(String response) {
		OpenLoginResponse loginResult = createResult(14, null);
		try {
			loginResult = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create().fromJson(response, OpenLoginResponse.class);
			loginResult.setContext(context);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		return loginResult;
	}
	
}
