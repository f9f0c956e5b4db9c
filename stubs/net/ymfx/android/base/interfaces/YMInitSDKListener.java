/* Stand-in for the game SDK's listener of its initialisation. */
package net.ymfx.android.base.interfaces;

public interface YMInitSDKListener {
    void onInitFinish(int code, String msg);
}
