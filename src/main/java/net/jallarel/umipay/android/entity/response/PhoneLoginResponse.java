/*
 * Types the data of a phone login reply as PhoneLoginResponseData.
 */
package net.jallarel.umipay.android.entity.response;

import android.content.Context;

public class PhoneLoginResponse extends BaseResponse<PhoneLoginResponseData> {

	public PhoneLoginResponse(Context context, int code, String msg, PhoneLoginResponseData data) {
		super(context, code, msg, data);
	}

}
