/* Stand-in for the channel framework's logged-in user. */
package prj.chameleon.channelapi;

public class UserInfo {
    public String name;
    public String uid;
    public String sessionID;
}
