/*
 * Plain state of one account, which AccountManager stores as JSON and the login handlers fill from
 * replies. The constructor used decides how the account is found again. AccountManager matches on
 * username, open id and open type together, and the constructor not used leaves its fields null or
 * 0.
 */
package net.jallarel.umipay.android.entity;

import net.jallarel.umipay.android.api.GameUserInfo;

/**
 * A stored account: a username/password account, or an open-platform account found by its open id
 * and type, which has no username or password.
 */
public class AccountInfo {

	private String userName;
	private String password;
	private String openId;
	private String token;
	private int openType;
	/**
	 * Copied from the request's expire value on open login, 3600 in the handler test.
	 */
	private int expire;
	private GameUserInfo gameUserInfo;
	private String uid;
	private String session;
	/**
	 * Gson still writes and reads back the fields that have only a setter when the account is
	 * saved.
	 */
	private int accountType;
	private long lastLoginTime;
	private boolean autoLogin;
	private String bindPhone;
	private String bindEmail;
	private String accountName;
	private String nickname;

	/**
	 * Leaves open id null and open type 0, which is exactly what findAccount(userName) searches
	 * for.
	 */
	public AccountInfo(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	/**
	 * Leaves username null, so findOpenAccount must give the same open id and type; wx1 with type
	 * 2 is not found as type 3.
	 */
	public AccountInfo(String openId, String token, int openType) {
		this.openId = openId;
		this.token = token;
		this.openType = openType;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOpenId() {
		return openId;
	}

	public int getOpenType() {
		return openType;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getExpire() {
		return expire;
	}

	public void setExpire(int expire) {
		this.expire = expire;
	}

	public GameUserInfo getGameUserInfo() {
		return gameUserInfo;
	}

	public void setGameUserInfo(GameUserInfo gameUserInfo) {
		this.gameUserInfo = gameUserInfo;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
