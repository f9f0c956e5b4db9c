/*
 * Relays the server's exit reply to the registered exit listener. fromJson parses the JSON into an
 * ExitResponse, and checkAndHandle passes it to dispatch whatever its code. handleResult routes it
 * to handleExit, which hands the whole response to the listener.
 */
package net.jallarel.umipay.android.handler;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import net.jallarel.umipay.android.debug.ErrorLogger;
import net.jallarel.umipay.android.entity.response.ExitResponse;
import net.jallarel.umipay.android.manager.ListenerManager;

public class ExitHandler extends BaseHandler{

	public ExitHandler(Context context) {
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
		ExitResponse exitResult = (ExitResponse) result;
		handleExit(errorCode, exitResult, args);
	}
	
	@Override
	public void checkAndHandleResult(Object result, Bundle[] args) {
		ExitResponse exitResult = (ExitResponse) result;
		checkAndHandle(exitResult, args);
	}
	
	/**
	 * Unlike the login handlers, there is no code-3 skip or validity check here, and the Bundle
	 * arguments are not forwarded to dispatch.
	 */
	public void checkAndHandle(ExitResponse result, Bundle... args) {
		dispatch(result);
	}
	
	/**
	 * Only the response reaches the listener. Any Throwable from looking up or calling the
	 * listener is logged rather than propagated.
	 */
	public void handleExit(int errorCode, ExitResponse response, Bundle... args) {
		try {
			ListenerManager.getExitListener().onExitResult(response);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}
	
	public ExitResponse createResult(int ret, String msg) {
		return new ExitResponse(context, ret, msg, null);
	}

	/**
	 * If Gson throws while parsing, a code-14 result with no message is returned.
	 */
	public ExitResponse fromJson(String response) {
		ExitResponse exitResult = createResult(14, null);
		try {
			exitResult = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create().fromJson(response, ExitResponse.class);
			exitResult.setContext(context);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		return exitResult;
	}
	
}
