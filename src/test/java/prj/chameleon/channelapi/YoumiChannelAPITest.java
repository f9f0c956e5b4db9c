/*
 * Drives YoumiChannelAPI through init, login, logout, purchases, exit, role reports and the
 * activity lifecycle. It checks the codes sent to the dispatcher callback and what reached the SDK
 * singleton. Every callback is recorded in results as code and data, in call order, and the
 * account listener counts logouts. setUp builds a configured plug-in and resets the SDK's player,
 * exit choice and pay result, because the singleton would otherwise carry them from test to test.
 */
package prj.chameleon.channelapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import net.ymfx.android.YMGameSDKManager;
import net.ymfx.android.base.model.YMPayInfo;
import net.ymfx.android.base.model.YMUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prj.chameleon.youmi.YoumiChannelAPI;

/** Drives the plug-in as the host does; it sits in the host's package to read what initCfg fills. */
@RunWith(RobolectricTestRunner.class)
public class YoumiChannelAPITest {

    private final YMGameSDKManager sdk = YMGameSDKManager.getInstance();
    private final List<Object[]> results = new ArrayList<>();
    private final IDispatcherCb cb = (code, data) -> results.add(new Object[]{code, data});
    /**
     * A one-slot array, so the logout lambda can increment a count.
     */
    private final int[] logouts = new int[1];
    private Activity activity;
    private YoumiChannelAPI api;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).get();
        sdk.signIn(null);
        sdk.chooseOnExit(null);
        sdk.setPayResult(1);
        api = channel(new JSONObject().put("APP_ID", "id1").put("APP_KEY", "key1").put("PRODUCT_NAME", "Gems"));
    }

    /**
     * The config must be set before initCfg, which reads it into api.config.
     */
    private static YoumiChannelAPI channel(JSONObject config) {
        YoumiChannelAPI api = new YoumiChannelAPI();
        api.setChannelConfig("ch7", config);
        api.initCfg();
        return api;
    }

    /**
     * Records init's result first and login's second; the player must be signed in before login
     * runs.
     */
    private void initAndLogin(YMUser player) {
        api.init(activity, false, cb);
        sdk.signIn(player);
        api.login(activity, cb, () -> logouts[0]++);
    }

    private JSONObject roleData(int action) throws Exception {
        return new JSONObject().put("roleID", "r1").put("roleName", "Hero").put("roleLevel", "12")
                .put("serverID", "s1").put("serverName", "North").put("action", action);
    }

    private int lastCode() {
        return (Integer) results.get(results.size() - 1)[0];
    }

    @Test
    public void initCfgReadsConfiguration() throws Exception {
        assertEquals("Gems", api.config.productName);
        assertEquals("id1", api.config.appID);
        assertEquals("key1", api.config.appKey);
        // A missing PRODUCT_NAME reads as an empty name.
        assertEquals("", channel(new JSONObject().put("APP_ID", "id1")).config.productName);
    }

    @Test
    public void initSucceedsOrFailsWithFour() throws Exception {
        api.init(activity, false, cb);
        assertEquals(0, lastCode());
        // A successful init sends code 0 with null data.
        assertNull(results.get(0)[1]);

        results.clear();
        // With an empty APP_ID, init reports 4 and the later login adds no callback at all, so
        // results holds one entry.
        api = channel(new JSONObject().put("APP_ID", "").put("APP_KEY", "key1"));
        initAndLogin(new YMUser().setOpenId("u9"));
        assertEquals(1, results.size());
        assertEquals(4, lastCode());
    }

    @Test
    public void loginReportsSessionAndShowsToolBar() throws Exception {
        // The tool bar is hidden first, so the assert below shows that login itself showed it.
        sdk.hideToolBar(activity);
        initAndLogin(new YMUser().setOpenId("u9").setSession("s1").setToken("t1"));

        assertEquals(0, lastCode());
        JSONObject login = (JSONObject) results.get(1)[1];
        assertEquals("u9", login.getString("uid"));
        // A player without a name gives an empty name.
        assertEquals("", login.getString("name"));
        // Session s1 and token t1 come back as the URL-safe Base64 of "s1#t1#9".
        assertEquals(Base64.getUrlEncoder().encodeToString("s1#t1#9".getBytes(StandardCharsets.UTF_8)), login.getString("sessionID"));
        assertEquals("ch7", login.getString("channel"));
        assertTrue(sdk.isToolBarShown());
    }

    @Test
    public void failedLoginReportsFour() {
        sdk.hideToolBar(activity);
        // With no signed-in player, init reports 0, login reports 4 and the tool bar stays hidden.
        initAndLogin(null);
        assertEquals(2, results.size());
        assertEquals(4, lastCode());
        assertFalse(sdk.isToolBarShown());
    }

    @Test
    public void logoutReachesAccountListenerAndHidesToolBar() {
        initAndLogin(new YMUser().setOpenId("u9"));
        api.logout(activity, cb);
        assertEquals(1, logouts[0]);
        assertFalse(sdk.isToolBarShown());
        // Logout adds no callback; only init's and login's results are there.
        assertEquals(2, results.size());
    }

    @Test
    public void buyAndChargeSendPayRequestAndMapResults() throws Exception {
        // Uploaded first because the pay info takes role level 12 and server name North from it,
        // while the role id r2 comes from buy.
        api.uploadUserData(activity, roleData(0));
        // Pairs of SDK pay result and expected callback code: 0 gives 0, 1 gives 11 and 2 gives
        // 12.
        int[][] codes = {{0, 0}, {1, 11}, {2, 12}};
        for (int[] code : codes) {
            sdk.setPayResult(code[0]);
            api.buy(activity, "o1", "r2", "Hero", "s2", "Gold", "p1", "desc", 2, 600, "url", cb);
            assertEquals(code[1], lastCode());
        }
        YMPayInfo pay = sdk.getLastPayInfo();
        assertEquals(600, pay.getTotal());
        assertEquals(2, pay.getCount());
        assertEquals("Gold", pay.getItemName());
        assertEquals("o1", pay.getCallBackInfo());
        assertEquals("r2", pay.getYMGameRoleInfo().getRoleId());
        assertEquals("12", pay.getYMGameRoleInfo().getRoleLevel());
        assertEquals("North", pay.getYMGameRoleInfo().getSvrName());

        sdk.setPayResult(5);
        api.charge(activity, "o2", "r2", "Hero", "s2", "Gold", "desc", 100, 300, true, "url", cb);
        // Pay result 5 adds no callback, yet the request still reached the SDK with total 300,
        // count 1 and order o2.
        assertEquals(3, results.size());
        assertEquals(300, sdk.getLastPayInfo().getTotal());
        assertEquals(1, sdk.getLastPayInfo().getCount());
        assertEquals("o2", sdk.getLastPayInfo().getCallBackInfo());
    }

    @Test
    public void exitReportsDialogChoice() throws Exception {
        // No exit choice gives code 26; choice 4 gives 25 with content 32, choice 3 gives content
        // 33, and choice 1 gives no callback.
        api.exit(activity, cb);
        assertEquals(26, lastCode());
        sdk.chooseOnExit(4);
        api.exit(activity, cb);
        assertEquals(25, lastCode());
        assertEquals(32, ((JSONObject) results.get(1)[1]).getInt("content"));
        sdk.chooseOnExit(3);
        api.exit(activity, cb);
        assertEquals(33, ((JSONObject) results.get(2)[1]).getInt("content"));
        sdk.chooseOnExit(1);
        api.exit(activity, cb);
        assertEquals(3, results.size());
    }

    @Test
    public void uploadUserDataMapsActionToReportType() throws Exception {
        // Pairs of role action and report type: 1 gives 1, 2 gives 3 and 3 gives 2.
        int[][] types = {{1, 1}, {2, 3}, {3, 2}};
        for (int[] type : types) {
            api.uploadUserData(activity, roleData(type[0]));
            assertEquals(type[1], sdk.getExtDataType());
        }
        assertEquals("r1", sdk.getExtData().getRoleId());
        Object sent = sdk.getExtData();
        api.uploadUserData(activity, roleData(4));
        // Action 4 sends nothing, so the last sent data is still the same object.
        assertSame(sent, sdk.getExtData());
    }

    @Test
    public void lifecycleReachesSdkAndToolBarFollowsForeground() {
        // The singleton keeps lifecycle calls from earlier tests, so the list is cleared first.
        sdk.getLifecycleCalls().clear();
        api.onCreate(activity);
        api.onStart(activity);
        api.onResume(activity, cb);
        // Resume shows the tool bar; by the time pause and stop have run, it is hidden again.
        assertTrue(sdk.isToolBarShown());
        api.onPause(activity);
        api.onStop(activity);
        assertFalse(sdk.isToolBarShown());
        api.onRestart(activity);
        api.onNewIntent(activity, new Intent());
        api.onActivityResult(activity, 1, 0, null);
        api.onDestroy(activity);
        // Each lifecycle call reaches the SDK once, in the order it was made.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onActivityResult", "onDestroy"), sdk.getLifecycleCalls());
    }
}
