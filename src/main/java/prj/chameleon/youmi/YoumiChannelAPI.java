/*
 * Adapts the channel dispatcher interface onto the Youmi SDK singleton, turning SDK callbacks into
 * numeric result codes on IDispatcherCb. init stores the activity and, only when the SDK reports
 * success, registers this object as the user listener, so login success, failure and logout
 * callbacks arrive here afterwards. login keeps its callback in loginCb for those listener methods
 * to answer. uploadUserData stores the role JSON that buy later reads, so a role report must come
 * before any payment. Lifecycle methods run the base class first, then forward to the SDK, and
 * also show or hide the floating toolbar.
 */
package prj.chameleon.youmi;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.ijunhai.sdk.common.util.Log;

import net.ymfx.android.YMGameSDKManager;
import net.ymfx.android.base.interfaces.YMExitListener;
import net.ymfx.android.base.interfaces.YMInitSDKListener;
import net.ymfx.android.base.interfaces.YMPayResultListener;
import net.ymfx.android.base.interfaces.YMUserListener;
import net.ymfx.android.base.model.YMGameRoleInfo;
import net.ymfx.android.base.model.YMPayInfo;
import net.ymfx.android.base.model.YMUser;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class YoumiChannelAPI extends SingleSDKChannelAPI.SingleSDK implements YMUserListener{
    /**
     * Last params passed to uploadUserData; buy reads the role level, balance, server name, party
     * and VIP level from it.
     */
    private JSONObject roleJson;
    /**
     * Set in init and used by the listener callbacks to show or hide the toolbar, since those
     * callbacks receive no activity.
     */
    private Activity mainActivity;
    /**
     * Set in login and answered by onLoginSuccess or onLoginFailed.
     */
    private IDispatcherCb loginCb;
    /**
     * 登出回调接口
     */
    @Override
    public void onLogout(Object o) {
        Log.d("有米退出登录");
        // The game is told about the logout before the toolbar is hidden.
        accountActionListener.onAccountLogout();
        //隐藏悬浮工具栏
        YMGameSDKManager.getInstance().hideToolBar(mainActivity);
    }
    /**
     * 登陆回调接口
     */
    @Override
    public void onLoginSuccess(YMUser ymUser, Object o) {
        Log.d("有米登录成功");

        userInfo = new UserInfo();
        userInfo.name = "";
        userInfo.uid = ymUser.getOpenId();
        // Joins session, token and SDK id with '#' and Base64-encodes the bytes URL-safe with no
        // line wrapping; for example, session "a", token "b" and id "c" give "a#b#c", encoded as
        // "YSNiI2M=".
        userInfo.sessionID = Base64.encodeToString((ymUser.getSession() + "#" + ymUser.getToken()+"#"+YMGameSDKManager.getInstance().getSDKId()).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

        // The name passed here is always empty, because userInfo.name was set to "" above.
        JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mGameChannelId, false, "");
        Log.e(jsonObject.toString());
        // Success is reported with code 0 before the toolbar is shown.
        loginCb.onFinished(0, jsonObject);
        //显示悬浮工具栏
        YMGameSDKManager.getInstance().showToolBar(mainActivity);
    }

    /**
     * A failed login reports 4 through loginCb, like a failed init.
     */
    @Override
    public void onLoginFailed(String s, Object o) {
        Log.d("有米登录失败");
        // No payload is sent, so the caller gets only the code.
        loginCb.onFinished(4, null);
    }


    /**
     * 初始化
     */

    @Override
    public void init(final Activity activity, boolean isDebug, final IDispatcherCb cb) {
        Log.d("有米sdk初始化");

        // Stored before the SDK starts, because listener callbacks triggered after init use it.
        mainActivity = activity;
        YMGameSDKManager.getInstance().initYmFxSDK(activity,config.appID, config.appKey, new YMInitSDKListener() {

            public void onInitFinish(int code,String msg) {
                if (code == 0) {
                    Log.d("有米初始化成功");
                    // Registered only on code 0, so after a failed init this object never receives
                    // login or logout events.
                    YMGameSDKManager.getInstance().setUserListener(activity,YoumiChannelAPI.this);
                    cb.onFinished(0, null);
                } else {
                    Log.d("有米初始化失败，失败原因："+msg);
                    cb.onFinished(4, null);
                }
            }
        });
    }

    @Override
    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        // The base login runs first, then the callback is stored before the SDK login starts, so
        // onLoginSuccess finds it set.
        super.login(activity, cb, accountActionListener);
        loginCb = cb;
        YMGameSDKManager.getInstance().login(activity, "login");
    }

    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        Log.d("有米调用登出接口");
        // cb is not called here; the result arrives later through onLogout.
        YMGameSDKManager.getInstance().logout(activity,"logout");

    }


    /**
     * 不定额支付
     */
    @Override
    public void charge(Activity activity, final String orderID, String roleID, String roleName, String serverID, final String productName, final String payInfo, int amount, final int realpayMoney, boolean allowChangeAmount, String callbackUrl, final IDispatcherCb cb) {
        Log.d("有米不定额支付");
        // Forwards to buy with count 1, an empty product id and realpayMoney as the total,
        // ignoring amount and allowChangeAmount; for example, realpayMoney 600 becomes a pay total
        // of 600 for one item.
        buy(activity, orderID, roleID, roleName, serverID, productName, "", payInfo, 1, realpayMoney, callbackUrl, cb);
    }

    /**
     * 定额支付
     */
    @Override
    public void buy(Activity activity, String orderID, String roleID, String roleName, String areaID, String productName, String productID, String payInfo, int count, int amount, String callbackUrl, final IDispatcherCb cb) {

        Log.d("有米定额支付");
        // Role id, name and server id come from the arguments, the rest from roleJson; this needs
        // roleJson set by uploadUserData, and missing keys give "" or 0 through optString and
        // optInt.
        YMGameRoleInfo gameRoleInfo = new YMGameRoleInfo()
                .setRoleId(roleID)
                .setRoleName(roleName)
                .setRoleLevel(roleJson.optString("roleLevel"))
                .setBalance(roleJson.optInt("balance"))
                .setSvrid(areaID)
                .setSvrName(roleJson.optString("serverName"))
                .setPartName(roleJson.optString("partyName"))
                .setVIP(roleJson.optString("vipLevel"));
        YMPayInfo ymPayInfo = new YMPayInfo()
                .setTotal(amount)
                .setItemName(productName)
                .setCount(count)
                .setYMGameRoleInfo(gameRoleInfo)
                .setCallBackInfo(orderID) //透传订单号
                .setDesc(payInfo);
        YMGameSDKManager.getInstance().pay(activity, ymPayInfo, new YMPayResultListener() {
            @Override
            public void onPayResult(int code, String msg) {
                // SDK codes map as 0 to 0, 1 to 11 and 2 to 12; any other code sends no callback.
                switch (code) {
                    case 0:
                        Log.d("有米支付成功！");
                        cb.onFinished(0, null);
                        break;
                    case 1:
                        Log.d("有米支付失败！");
                        cb.onFinished(11, null);
                        break;
                    case 2:
                        Log.d("有米支付结束！");
                        cb.onFinished(12, null);

                        break;
                }
            }
        });
    }

    @Override
    public void exit(Activity activity, final IDispatcherCb cb) {
        // When the channel has no exit dialog, code 26 with no payload goes to the caller;
        // otherwise the dialog's result comes back as code 25 with a JSON body.
        YMGameSDKManager.getInstance().exit(activity, new YMExitListener() {
            @Override
            public void onNo3rdExiterProvide() {
                Log.d("有米无渠道退出界面");
                cb.onFinished(26, null);
            }

            @Override
            public void onHas3rdExiterProvide(int code) {
                try {
                    JSONObject cbJson = new JSONObject();
                    // Code 4 means the player confirmed exit and sends content 32; code 3 means
                    // they cancelled and sends content 33; any other code sends nothing.
                    if (code == 4) {
                        Log.e("有米退出成功");
                        cbJson.put("msg", "退出游戏");
                        cbJson.put("extra", "");
                        cbJson.put("content", 32);
                        cb.onFinished(25, cbJson);
                    }
                    if (code == 3) {
                        Log.e("有米取消退出");
                        cbJson.put("msg", "继续游戏");
                        cbJson.put("extra", "");
                        cbJson.put("content", 33);
                        cb.onFinished(25, cbJson);
                    }
                } catch (JSONException e) {
                    // On a JSON error the callback is not called, only the stack trace is printed.
                    e.printStackTrace(); 
                }
            }
        });

    }

    @Override
    public void uploadUserData(Activity context, JSONObject params) {
        Log.d("有米上传玩家信息");
        super.uploadUserData(context, params);
        // Stored before building the report so that later buy calls reuse the same role data.
        roleJson = params;
        YMGameRoleInfo gameRoleInfo = new YMGameRoleInfo()
                .setRoleId(roleJson.optString("roleID"))
                .setRoleName(roleJson.optString("roleName"))
                .setRoleLevel(roleJson.optString("roleLevel"))
                .setBalance(roleJson.optInt("balance"))
                .setSvrid(roleJson.optString("serverID"))
                .setSvrName(roleJson.optString("serverName"))
                .setPartName(roleJson.optString("partyName"))
                .setVIP(roleJson.optString("vipLevel"))
                .setRoleCTime(roleJson.optLong("role_create_time")) //创建角色时间
                .setExtJson(null); //扩展json
        // optInt gives 0 when "action" is absent, which matches no case, so nothing is reported.
        int action = params.optInt("action");
        Log.d("有米 gameRoleInfo = " + gameRoleInfo);
        // 渠道动作码与 SDK 的上报类型并非一一对应
        switch (action) {
            // For example, action 1 reports type 1, action 2 reports type 3, and action 3 reports
            // type 2.
            case 1:
                YMGameSDKManager.getInstance().setExtData(context, 1, gameRoleInfo);
                break;
            case 2:
                YMGameSDKManager.getInstance().setExtData(context, 3, gameRoleInfo);
                break;
            case 3:
                YMGameSDKManager.getInstance().setExtData(context, 2, gameRoleInfo);
                break;
        }
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d("有米 onCreate");
        super.onCreate(activity);
        YMGameSDKManager.getInstance().onCreate(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d("有米 onRestart");
        super.onRestart(activity);
        YMGameSDKManager.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        Log.d("有米 onResume");
        super.onResume(activity, cb);
        // The toolbar is shown on every resume, so it reappears after onStop hid it.
        YMGameSDKManager.getInstance().showToolBar(activity);
        YMGameSDKManager.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("有米 onPause");
        super.onPause(activity);
        YMGameSDKManager.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.d("有米 onStop");
        super.onStop(activity);
        // Hidden before the SDK's own onStop runs.
        YMGameSDKManager.getInstance().hideToolBar(activity);
        YMGameSDKManager.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d("有米 onDestroy");
        super.onDestroy(activity);
        YMGameSDKManager.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("有米 onActivityResult");
        super.onActivityResult(activity, requestCode, resultCode, data);
        YMGameSDKManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d("有米 onNewIntent");
        super.onNewIntent(activity, intent);
        YMGameSDKManager.getInstance().onNewIntent(activity, intent);
    }
    @Override
    public void onStart(Activity activity) {
        Log.d("有米 onStart");
        super.onStart(activity);
        YMGameSDKManager.getInstance().onStart(activity);
    }

    @Override
    public void initCfg() {
        // The base config is loaded first, then PRODUCT_NAME from the config JSON; a missing key
        // leaves productName as "".
        super.initCfg();
        JSONObject configJson = getConfigJson();
        config.productName = configJson.optString("PRODUCT_NAME");
    }
}
