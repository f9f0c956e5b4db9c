/* Stand-in for the channel framework's callback: a plug-in reports each call's result to it. */
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
