/*
 * Types the data of an open-platform login reply as OpenLoginResponseData.
 */
package net.jallarel.umipay.android.entity.response;

import android.content.Context;

public class OpenLoginResponse extends BaseResponse<OpenLoginResponseData> {

	public OpenLoginResponse(Context context, int code, String msg, OpenLoginResponseData data) {
		super(context, code, msg, data);
	}

}
