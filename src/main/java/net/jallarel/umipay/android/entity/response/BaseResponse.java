/*
 * Shared shape of every reply; a subclass only fixes T.
 */
package net.jallarel.umipay.android.entity.response;

import android.content.Context;

/**
 * A server reply: its code, message and data, filled by field name from the reply's JSON. The
 * context is not part of the JSON.
 */
public class BaseResponse<T> {

	/**
	 * transient keeps the context out of the JSON, so a parsed reply has no context until
	 * setContext is called.
	 */
	private transient Context context;
	private int code;
	private String msg;
	private T data;

	public BaseResponse(Context context, int code, String msg, T data) {
		this.context = context;
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return msg;
	}

	public T getData() {
		return data;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * A successful reply must carry its data; any other code passes.
	 */
	public boolean isValid() {
		// Code 0 without data gives false; code 5 without data, or code 0 with data, gives true.
		return code != 0 || data != null;
	}

}
