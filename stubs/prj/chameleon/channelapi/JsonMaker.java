/* Stand-in for the channel framework's JSON builder of login responses. */
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    public static JSONObject makeLoginResponse(String uid, String name, String sessionID, String channel, boolean extraFlag, String extra) {
        try {
            return new JSONObject()
                    .put("uid", uid)
                    .put("name", name)
                    .put("sessionID", sessionID)
                    .put("channel", channel)
                    .put("extraFlag", extraFlag)
                    .put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
