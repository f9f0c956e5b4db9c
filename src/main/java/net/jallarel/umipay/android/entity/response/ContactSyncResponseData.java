/*
 * Holds the list as the reply sends it, so it may hold null entries and repeated ids.
 */
package net.jallarel.umipay.android.entity.response;

import java.util.ArrayList;

public class ContactSyncResponseData {

	private ArrayList<ContactSyncItem> list;

	public ArrayList<ContactSyncItem> getList() {
		return list;
	}

}
