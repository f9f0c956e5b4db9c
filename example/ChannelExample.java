/*
 * Runs the Youmi channel plug-in under Robolectric through one whole session, the way a host
 * would. It configures the plug-in, reads the channel settings, starts the activity lifecycle and
 * initialises. It then logs a player in, reports the role, buys, exits, logs out and ends the
 * lifecycle. Every result the plug-in reports goes through the one callback, which prints its code
 * and data.
 */
import android.app.Activity;

import net.ymfx.android.YMGameSDKManager;
import net.ymfx.android.base.model.YMUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.youmi.YoumiChannelAPI;

/** The host's part: loads the plug-in, configures it and drives it, printing each callback. */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        IDispatcherCb cb = (code, data) -> System.out.println("callback " + code + " " + data);
        YoumiChannelAPI api = new YoumiChannelAPI();
        api.setChannelConfig("ch7", new JSONObject().put("APP_ID", "id1").put("APP_KEY", "key1").put("PRODUCT_NAME", "Gems"));
        api.initCfg();
        api.onCreate(activity);
        api.onStart(activity);
        api.onResume(activity, cb);
        api.init(activity, false, cb);
        // The SDK must already hold a signed-in player when login runs; without one, login reports
        // failure, which is code 4 in the plug-in test.
        YMGameSDKManager.getInstance().signIn(new YMUser().setOpenId("u9").setSession("s1").setToken("t1"));
        api.login(activity, cb, () -> System.out.println("account logged out"));
        api.uploadUserData(activity, new JSONObject().put("roleID", "r1").put("roleName", "Hero").put("roleLevel", "12").put("action", 1));
        api.buy(activity, "o1", "r1", "Hero", "s1", "Gold", "p1", "100 gold", 1, 600, "", cb);
        api.exit(activity, cb);
        api.logout(activity, cb);
        api.onPause(activity);
        api.onStop(activity);
        api.onDestroy(activity);
    }

}
