/*
 * Bridges the Cocos game to the YDAccount SDK for one channel. ReflectionManager.callJavaMethod
 * turns JS requests into calls on the single ChannelAction, which forwards login, pay, logout,
 * user info and activity lifecycle events to YDAccount. The SDK's callbacks go back to JS through
 * ReflectionManager.callJsMethod. initWithActivity must run first, because it stores the activity
 * that init, login, pay and the lifecycle forwards hand to the SDK. The SDK is initialised only
 * once; a later initSdk only repeats the inited notice to JS.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.youdian.account.YDAccount;
import com.youdian.account.YDCallBack;

import org.cocos2dx.javascript.util.XLog;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAction extends CommonAction {
    /**
     * Created lazily by getInstance; ReflectionManager reaches this class only through it.
     */
    private static ChannelAction instance;
    /**
     * Activity passed to the YDAccount calls; it stays null until initWithActivity runs.
     */
    private Cocos2dxActivity mContex;
    /**
     * Set before YDAccount.init is called, so a repeat initSdk returns early even if the SDK's
     * init result has not arrived yet.
     */
    private boolean inited = false;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ChannelAction getInstance() {
        if (instance == null) {
            instance = new ChannelAction();
        }
        return instance;
    }

    @Override
    public void initWithActivity(Cocos2dxActivity activity, FrameLayout main) {
        super.initWithActivity(activity, main);
        this.mContex = activity;
    }

    @Override
    public String getChannel() {
        XLog.d("getChannel1 = ");
        // The channel string comes from the SDK, not from ChannelConstants.CHANNEL_ID.
        String channelInfo = YDAccount.getInstance().getChannelInfo();
        XLog.d("getChannel4 = " + channelInfo);
        return channelInfo;
    }

    @Override
    public void initSdk() {
        super.initSdk();
        // Second and later calls only tell JS again that the SDK is ready, so every
        // CALL_JAVA_START_INIT gets a CALL_JS_SDK_INITED reply.
        if (this.inited) {
            XLog.e("已初始化过，直接返回");
            ReflectionManager.callJsMethod(ReflectionManager.CALL_JS_SDK_INITED, "{}");
            return;
        }
        this.inited = true;
        // The callback routes SDK events to JS. Init result, logout and account switch map to
        // their CALL_JS_* codes with an empty JSON body, and login passes the SDK's result string
        // through. Pay results are only logged, and authentication info is ignored.
        YDAccount.getInstance().init(this.mContex, ChannelConstants.APP_ID, ChannelConstants.OPEN_KEY, new YDCallBack() {
            @Override
            public void onInitResult(String result) {
                XLog.e("onInitResult:  " + result);
                // The SDK's result text is logged, but JS always receives "{}" whatever the SDK
                // reported.
                ReflectionManager.callJsMethod(ReflectionManager.CALL_JS_SDK_INITED, "{}");
            }

            @Override
            public void onLoginResult(final String result) {
                XLog.d("onLoginResult:  " + result);
                // Delay the login callback to the JS side by one second
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // The wait runs on a new thread so it does not block the SDK's
                            // callback thread; callJsMethod then posts the result to the GL
                            // thread. If the sleep is interrupted, the login result is never sent
                            // to JS.
                            Thread.sleep(1000L);
                            ReflectionManager.callJsMethod(ReflectionManager.CALL_JS_LOGIN, result);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            @Override
            public void onPayResult(String result) {
                // CALL_JS_PAY_RESULT is not sent from here.
                XLog.d("onPayResult:  " + result);
            }

            @Override
            public void onLogout() {
                XLog.d("onLogout");
                ReflectionManager.callJsMethod(ReflectionManager.CALL_JS_LOGIN_OUT, "{}");
            }

            @Override
            public void onSwitchAccount() {
                XLog.d("onSwitchAccount");
                ReflectionManager.callJsMethod(ReflectionManager.CALL_JS_SWITCH_ACCOUNT, "{}");
            }

            @Override
            public void onAuthenticationInfo(String info) {
            }
        });
    }

    @Override
    public void platformLogin() {
        super.platformLogin();
        XLog.e("platformLogin");
        // The outcome arrives later through onLoginResult, not as a return value.
        YDAccount.getInstance().login(this.mContex);
    }

    @Override
    public void videoControl(String str) {
        super.videoControl(str);
        // Only "show" has an effect: JS is answered at once with CALL_JS_VIDEO_CLOSE and "true",
        // and no video is displayed. Any other value is ignored, and a null str throws
        // NullPointerException in the switch.
        switch (str) {
            case "show":
                ReflectionManager.callJsMethod(ReflectionManager.CALL_JS_VIDEO_CLOSE, "true");
                return;
            default:
                return;
        }
    }

    @Override
    public void doSdkGetUserInfoByCP(String content) {
        super.doSdkGetUserInfoByCP(content);
        // The JSON text from CALL_JAVA_SUBMIT_USER_INFO is handed to the SDK unparsed.
        YDAccount.getInstance().submitExtraData(content);
    }

    @Override
    public void pay(String content) {
        super.pay(content);
        // These defaults stay for any field that is not read: every string is empty and price is
        // 648.
        String orderId = "";
        String orderName = "";
        String userId = "";
        String productNo = "";
        int price = 648;
        String userpara = "";
        String payPointId = "";
        // Fields are read in order, and the first missing or mistyped key stops parsing. Earlier
        // fields keep their parsed values, later ones keep the defaults, and the SDK pay call
        // still runs. For example, content without "userpara" sends both userpara and payPointId
        // as "".
        try {
            JSONObject jsonObject = new JSONObject(content);
            orderId = jsonObject.getString("orderId");
            orderName = jsonObject.getString("orderName");
            userId = jsonObject.getString("userId");
            productNo = jsonObject.getString("productNo");
            price = jsonObject.getInt("price");
            userpara = jsonObject.getString("userpara");
            payPointId = jsonObject.getString("payPointId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YDAccount.getInstance().pay(this.mContex, orderId, orderName, userId, productNo, price, userpara, payPointId);
    }

    @Override
    public void logout() {
        super.logout();
        XLog.d("logout");
        YDAccount.getInstance().logout(this.mContex);
    }

    @Override
    public void onStart() {
        super.onStart();
        YDAccount.getInstance().onStart();
    }

    /**
     * Exit is handed to YDAccount.exit; the parameter and the base hook are not used.
     */
    @Override
    public void onQuit(Activity mContex) {
        XLog.d("点击退出");
        YDAccount.getInstance().exit();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        YDAccount.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // JS is told before the SDK sees the resume, and onPause keeps the same order.
        ReflectionManager.callJsMethod(ReflectionManager.CALL_JS_ON_RESUME, "{}");
        YDAccount.getInstance().onResume(this.mContex);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDAccount.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ReflectionManager.callJsMethod(ReflectionManager.CALL_JS_ON_PAUSE, "{}");
        YDAccount.getInstance().onPause(this.mContex);
    }

    @Override
    public void onStop() {
        super.onStop();
        YDAccount.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // Back presses make the same YDAccount.exit call as onQuit, without calling the base hook.
        YDAccount.getInstance().exit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YDAccount.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDAccount.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YDAccount.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
