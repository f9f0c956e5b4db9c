/*
 * Completes a phone-number login whose username and password come back in the server's reply
 * rather than from the request. fromJson parses the reply, and checkAndHandle drops code 3 and
 * swaps an invalid reply for a code-14 error before dispatch. handleResult routes the reply to
 * handleLogin. On code 0, a new AccountInfo built from the reply is saved, made current and marked
 * logged in, and credentials are saved or cleared according to its auto-login flag. Every reply
 * then raises a LoginData event and a login-listener callback.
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
import net.jallarel.umipay.android.entity.response.PhoneLoginResponse;
import net.jallarel.umipay.android.entity.response.PhoneLoginResponseData;
import net.jallarel.umipay.android.manager.AccountManager;
import net.jallarel.umipay.android.manager.CredentialStore;
import net.jallarel.umipay.android.manager.ListenerManager;
import net.jallarel.umipay.android.manager.StateManager;

public class PhoneLoginHandler extends BaseHandler{

	public PhoneLoginHandler(Context context) {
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
		PhoneLoginResponse phoneLoginResult = (PhoneLoginResponse) result;
		handleLogin(errorCode, phoneLoginResult, args);
	}
	
	@Override
	public void checkAndHandleResult(Object result, Bundle[] args) {
		PhoneLoginResponse phoneLoginResult = (PhoneLoginResponse) result;
		checkAndHandle(phoneLoginResult, args);
	}
	
	/**
	 * Code-3 replies are never dispatched, and a reply failing isValid is replaced by a code-14
	 * "Check data failed" result.
	 */
	public void checkAndHandle(PhoneLoginResponse result, Bundle... args) {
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
	 * The Bundle arguments are not read. All account data comes from getData(), which must be
	 * present when the code is 0.
	 */
	public void handleLogin(int errorCode, PhoneLoginResponse response, Bundle... args) {
		int errCode = response.getCode();
		String errMsg = response.getMessage();
		PhoneLoginResponseData responseData = response.getData();
		AccountInfo accountInfo = null;
		if (errCode == 0) {
			// A fresh AccountInfo is always built, with no lookup of a previously saved account,
			// so saveAccount receives an object holding only the fields set below.
			accountInfo = new AccountInfo(responseData.getUserName(), responseData.getPassword());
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

			AccountManager.getInstance(context).saveAccount(accountInfo);
			AccountManager.getInstance(context).setCurrentAccount(accountInfo);
			AccountManager.getInstance(context).setLoggedIn(true);
			// Keeps CredentialStore in step with the auto-login flag: it saves the reply's
			// username and password, or removes the entry for that username.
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
		// Reached for every code; accountInfo is null unless the code was 0.
		LoginData loginData = new LoginData(context, accountInfo, time);
		StateManager.getInstance(context).dispatchEvent(loginData, 1);

		try {
			// 11 identifies this flow on the shared login listener, where AccountLoginHandler uses
			// 10. Listener exceptions are logged.
			ListenerManager.getLoginListener().onLoginResult(11, errCode, errMsg, accountInfo);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}
	
	public PhoneLoginResponse createResult(int ret, String msg) {
		return new PhoneLoginResponse(context, ret, msg, null);
	}

	/**
	 * Parses with exact field-name mapping, and falls back to the preset code-14 result when Gson
	 * throws.
	 */
	public PhoneLoginResponse fromJson(String response) {
		PhoneLoginResponse loginResult = createResult(14, null);
		try {
			loginResult = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create().fromJson(response, PhoneLoginResponse.class);
			loginResult.setContext(context);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		return loginResult;
	}
	
}
