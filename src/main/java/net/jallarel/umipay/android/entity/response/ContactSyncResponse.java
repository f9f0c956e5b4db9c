/*
 * Types the data of a contact sync reply as ContactSyncResponseData.
 */
package net.jallarel.umipay.android.entity.response;

import android.content.Context;

public class ContactSyncResponse extends BaseResponse<ContactSyncResponseData> {

	public ContactSyncResponse(Context context, int code, String msg, ContactSyncResponseData data) {
		super(context, code, msg, data);
	}

}
