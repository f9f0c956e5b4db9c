/*
 * One entry of a contact sync reply's list; only its id is read.
 */
package net.jallarel.umipay.android.entity.response;

public class ContactSyncItem {

	private String id;

	public String getId() {
		return id;
	}

}
