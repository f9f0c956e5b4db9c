/* Stand-in for the game SDK's listener of exit: whether the SDK shows its own exit dialog, and the player's choice there. */
package net.ymfx.android.base.interfaces;

public interface YMExitListener {
    void onNo3rdExiterProvide();

    void onHas3rdExiterProvide(int code);
}
