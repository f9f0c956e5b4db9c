/*
 * Stand-in for the channel framework's base of single-SDK channel plug-ins: the host hands a
 * plug-in its channel id and configuration, then calls initCfg, init, login and the rest.
 * Only what the plug-in uses is here.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SingleSDKChannelAPI {

    /** The channel's settings that initCfg fills. */
    public static class Config {
        public String appID;
        public String appKey;
        public String productName;
    }

    public abstract static class SingleSDK {
        protected UserInfo userInfo;
        protected IAccountActionListener accountActionListener;
        protected String mGameChannelId;
        protected Config config = new Config();
        private JSONObject configJson = new JSONObject();

        /** The host's hand-in: the channel id and the channel's configuration. */
        public void setChannelConfig(String gameChannelId, JSONObject configJson) {
            mGameChannelId = gameChannelId;
            this.configJson = configJson;
        }

        public JSONObject getConfigJson() {
            return configJson;
        }

        public void initCfg() {
            config.appID = configJson.optString("APP_ID");
            config.appKey = configJson.optString("APP_KEY");
        }

        public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
            this.accountActionListener = accountActionListener;
        }

        public abstract void logout(Activity activity, IDispatcherCb cb);

        public abstract void charge(Activity activity, String orderID, String roleID, String roleName, String serverID, String productName, String payInfo, int amount, int realpayMoney, boolean allowChangeAmount, String callbackUrl, IDispatcherCb cb);

        public abstract void buy(Activity activity, String orderID, String roleID, String roleName, String areaID, String productName, String productID, String payInfo, int count, int amount, String callbackUrl, IDispatcherCb cb);

        public abstract void exit(Activity activity, IDispatcherCb cb);

        public void uploadUserData(Activity activity, JSONObject params) {
        }

        public void onCreate(Activity activity) {
        }

        public void onStart(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onPause(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }
    }
}
