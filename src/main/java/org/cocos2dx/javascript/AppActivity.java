/*
 * Starts the game's Android activity and passes its lifecycle callbacks, new intents, activity
 * results, permission results and back presses to the ChannelAction singleton. onCreate binds
 * ReflectionManager and then the channel after the engine's activity has built its layout. Each
 * override except onBackPressed lets the engine's activity handle the event before the channel
 * does.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: binds ReflectionManager and the channel to the engine's activity and
 * hands its lifecycle to the ChannelAction hooks.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds mFrameLayout, the engine's content layout, and the channel is
        // bound to it next, so this call must come first.
        super.onCreate(savedInstanceState);
        // ReflectionManager gets the activity before anything can send to JS; AppActivityTest
        // shows that callJsMethod drops scripts while its app field is unset.
        new ReflectionManager().init(this);
        ChannelAction.getInstance().initWithActivity(this, mFrameLayout);
        ChannelAction.getInstance().showSplashBg();
        ChannelApp.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ChannelAction.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChannelAction.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelAction.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelAction.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChannelAction.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChannelAction.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelAction.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChannelAction.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChannelAction.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so Activity's default finish is skipped and the back key goes
        // only to ChannelAction; the test sees it reach the SDK's exit.
        ChannelAction.getInstance().onBackPressed();
    }
}
