/*
 * Holds the open id, sign and timestamp that a login reply carries; the login handling stores one
 * in the account, so a reply with openId o1 gives getGameUserInfo().getOpenId() equal to o1.
 */
package net.jallarel.umipay.android.api;

/**
 * The game-facing part of a login: the open id, its signature and the signing time.
 */
public class GameUserInfo {

	private String openId;
	private String sign;
	private long timestamp_s;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public long getTimestamp_s() {
		return timestamp_s;
	}

	public void setTimestamp_s(long timestamp_s) {
		this.timestamp_s = timestamp_s;
	}

}
