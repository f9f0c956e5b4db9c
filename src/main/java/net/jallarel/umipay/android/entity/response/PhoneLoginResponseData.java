/*
 * Adds the username and password of the account that the phone login stores and reports.
 */
package net.jallarel.umipay.android.entity.response;

public class PhoneLoginResponseData extends AccountLoginResponseData {

	private String userName;
	private String password;

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

}
