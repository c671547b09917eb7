// Stand-in for the channel's account and payment SDK (a sign-in and billing service that can't be
// had here). It logs what it gets and answers through the callback that init kept; pay never
// answers paid. getCallBack lets a test raise the SDK's own events (switch account, logout).
package com.youdian.account;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

public class YDAccount {
    private static final String TAG = "YDAccount";
    private static final YDAccount instance = new YDAccount();
    private Activity activity;
    private String appId;
    private YDCallBack callBack;

    public static YDAccount getInstance() {
        return instance;
    }

    public YDCallBack getCallBack() {
        return callBack;
    }

    public void init(Activity activity, String appId, String openKey, YDCallBack callBack) {
        Log.d(TAG, "init appId=" + appId + ",openKey=" + openKey);
        this.activity = activity;
        this.appId = appId;
        this.callBack = callBack;
        callBack.onInitResult("{\"code\":0}");
    }

    public void login(Activity activity) {
        Log.d(TAG, "login");
        callBack.onLoginResult("{\"code\":0,\"appId\":\"" + appId + "\"}");
    }

    public void pay(Activity activity, String orderId, String orderName, String userId, String productNo, int price,
                    String userpara, String payPointId) {
        Log.d(TAG, "pay orderId=" + orderId + ",orderName=" + orderName + ",userId=" + userId + ",productNo="
                + productNo + ",price=" + price + ",userpara=" + userpara + ",payPointId=" + payPointId);
        callBack.onPayResult("{\"code\":1,\"msg\":\"unpaid\",\"orderId\":\"" + orderId + "\",\"price\":" + price + "}");
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        callBack.onLogout();
    }

    public void exit() {
        Log.d(TAG, "exit");
        activity.finish();
    }

    public String getChannelInfo() {
        return "ydaccount_standin";
    }

    public void submitExtraData(String data) {
        Log.d(TAG, "submitExtraData " + data);
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + "," + resultCode + "," + data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode + "," + Arrays.toString(permissions) + ","
                + Arrays.toString(grantResults));
    }
}
