/*
 * Fields are filled by name from the reply's data object, so the keys must read openId, sign,
 * timestamp, uid, session, bindPhone and bindEmail; a missing key leaves null, or 0 for timestamp.
 */
package net.jallarel.umipay.android.entity.response;

/**
 * The data of a login reply; phone and open-platform login replies carry these fields too.
 */
public class AccountLoginResponseData {

	private String openId;
	private String sign;
	private long timestamp;
	private String uid;
	private String session;
	private String bindPhone;
	private String bindEmail;

	public String getOpenId() {
		return openId;
	}

	public String getSign() {
		return sign;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getUid() {
		return uid;
	}

	public String getSession() {
		return session;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public String getBindEmail() {
		return bindEmail;
	}

}
