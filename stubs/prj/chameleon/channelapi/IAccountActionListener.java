/* Stand-in for the channel framework's listener of account actions that the channel starts. */
package prj.chameleon.channelapi;

public interface IAccountActionListener {
    void onAccountLogout();
}
