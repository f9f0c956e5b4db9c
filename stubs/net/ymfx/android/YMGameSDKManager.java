/*
 * Stand-in for the outside game SDK (sign-in, billing, floating tool bar): not the SDK, a plain
 * stand-in that lets the channel plug-in run. The player's part (who signs in, what is chosen on
 * the exit dialog) is played through signIn and chooseOnExit; pay answers unpaid (code 1) unless
 * a test's own call to setPayResult sets another code.
 */
package net.ymfx.android;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ymfx.android.base.interfaces.YMExitListener;
import net.ymfx.android.base.interfaces.YMInitSDKListener;
import net.ymfx.android.base.interfaces.YMPayResultListener;
import net.ymfx.android.base.interfaces.YMUserListener;
import net.ymfx.android.base.model.YMGameRoleInfo;
import net.ymfx.android.base.model.YMPayInfo;
import net.ymfx.android.base.model.YMUser;

public class YMGameSDKManager {
    private static final YMGameSDKManager INSTANCE = new YMGameSDKManager();
    private static final int SDK_ID = 9;

    private YMUserListener userListener;
    private YMUser player;
    private Integer exitChoice;
    private int payResult = 1;
    private YMPayInfo lastPayInfo;
    private int extDataType;
    private YMGameRoleInfo extData;
    private boolean toolBarShown;
    private final List<String> lifecycleCalls = new ArrayList<>();

    public static YMGameSDKManager getInstance() {
        return INSTANCE;
    }

    /** A new init starts with no user listener; it answers 0 when given an app id and key. */
    public void initYmFxSDK(Activity activity, String appId, String appKey, YMInitSDKListener listener) {
        userListener = null;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            listener.onInitFinish(1, "app id and app key are required");
        } else {
            listener.onInitFinish(0, "ok");
        }
    }

    public void setUserListener(Activity activity, YMUserListener listener) {
        userListener = listener;
    }

    /** The player's part: the user the player signs in as at the next login, or null for none. */
    public void signIn(YMUser user) {
        player = user;
    }

    public void login(Activity activity, Object param) {
        if (userListener == null) {
            return;
        }
        if (player != null) {
            userListener.onLoginSuccess(player, param);
        } else {
            userListener.onLoginFailed("no player signed in", param);
        }
    }

    public void logout(Activity activity, Object param) {
        if (userListener != null) {
            userListener.onLogout(param);
        }
    }

    /** A test's own call: the code that pay answers. */
    public void setPayResult(int code) {
        payResult = code;
    }

    public void pay(Activity activity, YMPayInfo payInfo, YMPayResultListener listener) {
        lastPayInfo = payInfo;
        listener.onPayResult(payResult, payResult == 0 ? "paid" : "unpaid");
    }

    public YMPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    /** The player's part: the code chosen on the SDK's exit dialog (4 exit, 3 cancel), or null for no dialog. */
    public void chooseOnExit(Integer code) {
        exitChoice = code;
    }

    public void exit(Activity activity, YMExitListener listener) {
        if (exitChoice == null) {
            listener.onNo3rdExiterProvide();
        } else {
            listener.onHas3rdExiterProvide(exitChoice);
        }
    }

    public void setExtData(Activity activity, int type, YMGameRoleInfo roleInfo) {
        extDataType = type;
        extData = roleInfo;
    }

    public int getExtDataType() {
        return extDataType;
    }

    public YMGameRoleInfo getExtData() {
        return extData;
    }

    public void showToolBar(Activity activity) {
        toolBarShown = true;
    }

    public void hideToolBar(Activity activity) {
        toolBarShown = false;
    }

    public boolean isToolBarShown() {
        return toolBarShown;
    }

    public int getSDKId() {
        return SDK_ID;
    }

    /** The lifecycle calls do nothing but are noted, in order. */
    public List<String> getLifecycleCalls() {
        return lifecycleCalls;
    }

    public void onCreate(Activity activity) {
        lifecycleCalls.add("onCreate");
    }

    public void onStart(Activity activity) {
        lifecycleCalls.add("onStart");
    }

    public void onRestart(Activity activity) {
        lifecycleCalls.add("onRestart");
    }

    public void onResume(Activity activity) {
        lifecycleCalls.add("onResume");
    }

    public void onPause(Activity activity) {
        lifecycleCalls.add("onPause");
    }

    public void onStop(Activity activity) {
        lifecycleCalls.add("onStop");
    }

    public void onDestroy(Activity activity) {
        lifecycleCalls.add("onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycleCalls.add("onActivityResult");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        lifecycleCalls.add("onNewIntent");
    }
}
