/*
 * Defines the default channel behaviour that ChannelAction overrides. Most hooks are empty or
 * return a fixed value, so a channel overrides only what its SDK needs. The concrete parts are the
 * splash overlay and the game restart. Both use the activity and layout stored by
 * initWithActivity, so that method must run first. showSplashBg and hideSplashBg each post their
 * work to the UI thread, so they can be called from the GL thread that runs the game's JS
 * requests.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cocos2dx.javascript.util.SiHaiCallBack;
import org.cocos2dx.javascript.util.XLog;
import org.cocos2dx.lib.Cocos2dxActivity;

public class CommonAction {
    private static CommonAction instance;
    /**
     * Static, so one value is shared by every CommonAction instance; the splash code and
     * restartGame read it.
     */
    public static Activity mCocos2dxActivity;
    /**
     * Created inside showSplashBg's runnable and null until that runnable has run.
     */
    private ImageView mSplashBgImageView;
    private FrameLayout mMainFrameLayout;

    public void dispatchTouchEvent(MotionEvent event) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void loginWX() {
    }

    public void logout() {
    }

    public static void logoutWithCb(int cbId) {
    }

    public static void login(SiHaiCallBack cb) {
    }

    public static int checkLogin() {
        return 0;
    }

    public void getUserInfo() {
    }

    public void share() {
    }

    public void switchAccount() {
    }

    public static boolean share(String title, int shType, int shareMode) {
        return false;
    }

    public void updateUserInfo(String content) {
    }

    public boolean isVideoReady() {
        return false;
    }

    public void videoControl(String isShow) {
    }

    public void bannerControl(String isShow) {
    }

    public void showInterstitial() {
    }

    /**
     * Must run before showSplashBg, hideSplashBg or restartGame, because they dereference these
     * fields.
     */
    public void initWithActivity(Cocos2dxActivity mContex, FrameLayout mainFrameLayout) {
        mCocos2dxActivity = mContex;
        mMainFrameLayout = mainFrameLayout;
    }

    public void initSdk() {
    }

    public void platformLogin() {
    }

    public void pay(String payInfo) {
    }

    /**
     * Shows the splash image over the game view until hideSplashBg; needs initWithActivity first.
     */
    public void showSplashBg() {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call adds a new view, so two calls stack two overlays, and hideSplashBg
                // then hides only the last one.
                mSplashBgImageView = new ImageView(mCocos2dxActivity);
                mSplashBgImageView.setImageResource(R.drawable.splash);
                mSplashBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mMainFrameLayout.addView(mSplashBgImageView,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public void hideSplashBg() {
        XLog.d("hideSplashBg");
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is hidden with GONE, not removed from the layout. Both runnables enter
                // the UI queue in call order, so a hide that follows a show finds the view; a hide
                // with no earlier show does nothing.
                if (mSplashBgImageView != null) {
                    mSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void doSdkGetUserInfoByCP(String content) {
    }

    public void callJSLogin() {
    }

    public String getNativeResVersion() {
        // Fixed version string that JS receives for CALL_JAVA_GET_RES_VERSION.
        return "0.13.6";
    }

    public String getChannel() {
        // Empty by default; ChannelAction asks the SDK instead.
        return "";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public static void init(Activity mContex, Context appContext, Object... args) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onQuit(Activity mContex) {
    }

    public void restartGame() {
        // Relaunches the app through the package's launcher intent in a fresh task, then ends this
        // process with killProcess and System.exit, so the new task starts in a new process.
        Intent intent = mCocos2dxActivity.getPackageManager().getLaunchIntentForPackage(mCocos2dxActivity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mCocos2dxActivity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
