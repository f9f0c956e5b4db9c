/*
 * Types the data of a username/password login reply as AccountLoginResponseData.
 */
package net.jallarel.umipay.android.entity.response;

import android.content.Context;

public class AccountLoginResponse extends BaseResponse<AccountLoginResponseData> {

	public AccountLoginResponse(Context context, int code, String msg, AccountLoginResponseData data) {
		super(context, code, msg, data);
	}

}
