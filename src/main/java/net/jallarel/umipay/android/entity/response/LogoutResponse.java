/*
 * A logout reply; its data has no fixed type and stays an Object.
 */
package net.jallarel.umipay.android.entity.response;

import android.content.Context;

public class LogoutResponse extends BaseResponse<Object> {

	public LogoutResponse(Context context, int code, String msg, Object data) {
		super(context, code, msg, data);
	}

}
