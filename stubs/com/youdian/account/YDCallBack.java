// Stand-in for the channel SDK's callback (a sign-in and billing service that can't be had here).
package com.youdian.account;

public interface YDCallBack {
    void onInitResult(String result);

    void onLoginResult(String result);

    void onPayResult(String result);

    void onLogout();

    void onSwitchAccount();

    void onAuthenticationInfo(String info);
}
