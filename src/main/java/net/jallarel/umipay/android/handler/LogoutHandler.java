/*
 * Relays the server's logout reply to the registered logout listener. fromJson parses the JSON
 * into a LogoutResponse, and checkAndHandle dispatches it regardless of its code. handleResult
 * routes it to handleLogout, which passes the whole response to the listener without touching
 * account state.
 */
package net.jallarel.umipay.android.handler;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import net.jallarel.umipay.android.debug.ErrorLogger;
import net.jallarel.umipay.android.entity.response.LogoutResponse;
import net.jallarel.umipay.android.manager.ListenerManager;

public class LogoutHandler extends BaseHandler{

	public LogoutHandler(Context context) {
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
		LogoutResponse logoutResult = (LogoutResponse) result;
		handleLogout(errorCode, logoutResult, args);
	}
	
	@Override
	public void checkAndHandleResult(Object result, Bundle[] args) {
		LogoutResponse logoutResult = (LogoutResponse) result;
		checkAndHandle(logoutResult, args);
	}
	
	/**
	 * No code check or validation happens here, and the Bundle arguments are not passed on to
	 * dispatch.
	 */
	public void checkAndHandle(LogoutResponse result, Bundle... args) {
		dispatch(result);
	}
	
	/**
	 * Any Throwable from fetching or invoking the logout listener is logged rather than thrown.
	 */
	public void handleLogout(int errorCode, LogoutResponse response, Bundle... args) {
		try {
			ListenerManager.getLogoutListener().onLogoutResult(response);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}
	
	public LogoutResponse createResult(int ret, String msg) {
		return new LogoutResponse(context, ret, msg, null);
	}

	/**
	 * Parses with exact field-name mapping. If Gson throws, the preset code-14 result is kept.
	 */
	public LogoutResponse fromJson(String response) {
		LogoutResponse logoutResult = createResult(14, null);
		try {
			logoutResult = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create().fromJson(response, LogoutResponse.class);
			logoutResult.setContext(context);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		return logoutResult;
	}
	
}
