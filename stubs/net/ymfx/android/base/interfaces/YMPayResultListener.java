/* Stand-in for the game SDK's listener of a payment's result. */
package net.ymfx.android.base.interfaces;

public interface YMPayResultListener {
    void onPayResult(int code, String msg);
}
