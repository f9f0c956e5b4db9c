/*
 * Adds the open-platform fields to the login data; the reply's token replaces the one the account
 * had, as the handler test shows.
 */
package net.jallarel.umipay.android.entity.response;

public class OpenLoginResponseData extends AccountLoginResponseData {

	private String accountName;
	private String token;
	private String nickname;

	public String getAccountName() {
		return accountName;
	}

	public String getToken() {
		return token;
	}

	public String getNickname() {
		return nickname;
	}

}
