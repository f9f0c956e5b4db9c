/*
 * Sends each caught throwable, with its stack trace, to the Android error log under one tag.
 */
package net.jallarel.umipay.android.debug;

import android.util.Log;

/**
 * Logs the errors that the handlers catch.
 */
public class ErrorLogger {

	private static final String TAG = "umipay";

	public static void log(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

}
