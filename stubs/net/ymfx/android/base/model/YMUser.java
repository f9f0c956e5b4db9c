/* Stand-in for the game SDK's signed-in user. */
package net.ymfx.android.base.model;

public class YMUser {
    private String openId;
    private String session;
    private String token;

    public String getOpenId() {
        return openId;
    }

    public YMUser setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getSession() {
        return session;
    }

    public YMUser setSession(String session) {
        this.session = session;
        return this;
    }

    public String getToken() {
        return token;
    }

    public YMUser setToken(String token) {
        this.token = token;
        return this;
    }
}
