/*
 * Carries messages between the game's JavaScript and the Java side using integer codes.
 * CALL_JAVA_* values (1–25) arrive in callJavaMethod and are dispatched to the ChannelAction
 * singleton. CALL_JS_* values (101–113) are sent back by callJsMethod as a call to
 * ReflectionManager.javaBack in JS. Outgoing messages need the activity stored by init and are
 * dropped until then. Messages to JS are always evaluated on the GL thread, whichever thread
 * produced them.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.javascript.util.XLog;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ReflectionManager {
    /**
     * Codes 1–25 are requests from JS. Several, such as CALL_JAVA_SHARE and CALL_JAVA_GET_VERSION,
     * have no case in callJavaMethod and get "".
     */
    public static final int CALL_JAVA_BANNERCONTROL = 4;
    public static final int CALL_JAVA_EXIT_GAME = 10;
    public static final int CALL_JAVA_GET_CHANNEL = 3;
    public static final int CALL_JAVA_GET_CLIENT_INFO = 18;
    public static final int CALL_JAVA_GET_HASINTERSTITIAL = 9;
    public static final int CALL_JAVA_GET_HASVIDEO = 8;
    public static final int CALL_JAVA_GET_IS_DEV = 20;
    public static final int CALL_JAVA_GET_NOTCH_HEIGHT = 11;
    public static final int CALL_JAVA_GET_RES_VERSION = 15;
    public static final int CALL_JAVA_GET_USER_INFO = 12;
    public static final int CALL_JAVA_GET_VERSION = 2;
    public static final int CALL_JAVA_GO_TO_APP_STORE = 14;
    public static final int CALL_JAVA_HIDE_SPLASH_BG = 19;
    public static final int CALL_JAVA_INTERSTITIAL = 7;
    public static final int CALL_JAVA_ISVIDEOREADY = 6;
    public static final int CALL_JAVA_LOGIN = 1;
    public static final int CALL_JAVA_LOGOUT = 21;
    public static final int CALL_JAVA_PAY = 16;
    public static final int CALL_JAVA_RESTART_GAME = 25;
    public static final int CALL_JAVA_SHARE = 13;
    public static final int CALL_JAVA_START_INIT = 24;
    public static final int CALL_JAVA_SUBMIT_USER_INFO = 22;
    public static final int CALL_JAVA_SWITCH_ACCOUNT = 23;
    public static final int CALL_JAVA_UPDATE_USER_INFO = 17;
    public static final int CALL_JAVA_VIDEOCONTROL = 5;
    /**
     * Codes 101–113 are sent to JS as the first argument of ReflectionManager.javaBack.
     */
    public static final int CALL_JS_GET_USER_INFO_RESULT = 109;
    public static final int CALL_JS_LOGIN = 101;
    public static final int CALL_JS_LOGIN_OUT = 112;
    public static final int CALL_JS_LOGIN_WX_RESULT = 105;
    public static final int CALL_JS_ON_PAUSE = 108;
    public static final int CALL_JS_ON_RESUME = 107;
    public static final int CALL_JS_PAY_RESULT = 110;
    public static final int CALL_JS_SDK_INITED = 113;
    public static final int CALL_JS_SHARE_RESULT = 106;
    public static final int CALL_JS_SWITCH_ACCOUNT = 111;
    public static final int CALL_JS_VIDEO_CLOSE = 103;
    public static final int CALL_JS_VIDEO_ERROR = 104;
    public static final int CALL_JS_VIDEO_SHOW = 102;
    /**
     * Static but set by the instance method init; callJsMethod checks it for null before sending.
     */
    private static Cocos2dxActivity app;

    public void init(Cocos2dxActivity mContex) {
        app = mContex;
    }

    /**
     * Called by the game's JS with a CALL_JAVA_* code. Codes without a hook in this channel
     * answer "".
     */
    public static String callJavaMethod(int type, String data) {
        // Action codes run a side effect and reach the final return of "". Query codes return
        // their answer directly; for example, CALL_JAVA_GET_IS_DEV returns "false" from
        // String.valueOf(false).
        ChannelAction action = ChannelAction.getInstance();
        switch (type) {
            case CALL_JAVA_LOGIN:
                action.platformLogin();
                break;
            case CALL_JAVA_GET_CHANNEL:
                return action.getChannel();
            case CALL_JAVA_VIDEOCONTROL:
                action.videoControl(data);
                break;
            case CALL_JAVA_ISVIDEOREADY:
                return String.valueOf(action.isVideoReady());
            case CALL_JAVA_GET_HASVIDEO:
                return String.valueOf(ChannelConstants.SHOW_VIDEO);
            case CALL_JAVA_EXIT_GAME:
                // Passes the stored activity, which is null if init has not run;
                // ChannelAction.onQuit does not use it.
                action.onQuit(app);
                break;
            case CALL_JAVA_GET_RES_VERSION:
                return action.getNativeResVersion();
            case CALL_JAVA_PAY:
                action.pay(data);
                break;
            case CALL_JAVA_HIDE_SPLASH_BG:
                action.hideSplashBg();
                break;
            case CALL_JAVA_GET_IS_DEV:
                return String.valueOf(ChannelConstants.IS_DEV);
            case CALL_JAVA_LOGOUT:
                action.logout();
                break;
            case CALL_JAVA_SUBMIT_USER_INFO:
                action.doSdkGetUserInfoByCP(data);
                break;
            case CALL_JAVA_START_INIT:
                action.initSdk();
                break;
            case CALL_JAVA_RESTART_GAME:
                action.restartGame();
                break;
        }
        // Reached by every action code and by every code that has no case.
        return "";
    }

    public static void callJsMethod(int type, final String data) {
        // Stays empty for codes that are not listed, which turns the call into a no-op for them.
        String s = "";
        switch (type) {
            case CALL_JS_SDK_INITED:
            case CALL_JS_LOGIN_OUT:
            case CALL_JS_SWITCH_ACCOUNT:
            case CALL_JS_PAY_RESULT:
            case CALL_JS_GET_USER_INFO_RESULT:
            case CALL_JS_ON_PAUSE:
            case CALL_JS_ON_RESUME:
            case CALL_JS_SHARE_RESULT:
            case CALL_JS_LOGIN_WX_RESULT:
            case CALL_JS_VIDEO_ERROR:
            case CALL_JS_VIDEO_CLOSE:
            case CALL_JS_VIDEO_SHOW:
            case CALL_JS_LOGIN:
                // Escape the data so it stays inside the single-quoted JS string literal
                String escaped = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // Example: type 101 with data it's gives ReflectionManager.javaBack(101,'it\'s').
                // Null data becomes the text null inside the quotes, because string concatenation
                // writes a null reference as "null".
                s = "ReflectionManager.javaBack(" + type + ",'" + escaped + "')";
                break;
        }
        // Messages are logged and sent only after init has stored the activity; earlier ones are
        // lost, not queued.
        if (app != null && !s.equals("")) {
            XLog.d("callJsMethod cmd=" + type + ",data=" + data);
            final String js = s;
            // Queued onto the GL thread, where the Cocos JS engine runs, so callers on the UI, SDK
            // or sleeping threads never evaluate script directly.
            app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(js);
                }
            });
        }
    }
}
