/*
 * Each subclass turns a reply string or a failed request into a result object and decides in
 * checkAndHandleResult whether to pass it on. It does its real work in handleResult.
 */
package net.jallarel.umipay.android.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import net.jallarel.umipay.android.entity.response.BaseResponse;

/**
 * Base of the reply handlers: the caller hands a parsed reply (or a result made for a failed
 * request) to checkAndHandleResult, and dispatch then runs handleResult on the main thread.
 */
public abstract class BaseHandler {

	protected Context context;

	public BaseHandler(Context context) {
		this.context = context;
	}

	public abstract Object createResultObject(int ret, String msg);

	public abstract Object fromJsonObject(String response);

	public abstract void handleResult(int errorCode, Object result, Bundle[] args);

	public abstract void checkAndHandleResult(Object result, Bundle[] args);

	public void dispatch(final Object result, final Bundle... args) {
		// handleResult runs only when the main looper next processes messages, after this call has
		// returned, even when this is called on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The result must be a BaseResponse; its code becomes handleResult's errorCode.
				handleResult(((BaseResponse<?>) result).getCode(), result, args);
			}
		});
	}

}
