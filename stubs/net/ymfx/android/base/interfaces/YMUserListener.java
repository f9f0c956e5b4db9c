/* Stand-in for the game SDK's listener of sign-in and sign-out; each call hands back the caller's param. */
package net.ymfx.android.base.interfaces;

import net.ymfx.android.base.model.YMUser;

public interface YMUserListener {
    void onLoginSuccess(YMUser user, Object param);

    void onLoginFailed(String msg, Object param);

    void onLogout(Object param);
}
