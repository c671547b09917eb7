package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.ReflectionManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.youdian.account.YDAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    /**
     * Holds the messages that reached JS or the SDK while the activity was built, kept apart so
     * that a test's own reached() calls start empty.
     */
    private List<String> started;

    @Before
    public void start() {
        // Each test starts as a new process would: no ChannelAction yet.
        ReflectionHelpers.setStaticField(ChannelAction.class, "instance", null);
        // setup() runs create, start and resume and makes the activity visible, so the splash and
        // startup messages are in place before any test runs.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        started = reached();
    }

    /**
     * The scripts that reached JS and the calls that reached the SDK stand-in since the last look,
     * in order, once the UI thread has run what was posted to it.
     */
    static List<String> reached() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> reached = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Cocos2dxJavascriptJavaBridge") || item.tag.equals("YDAccount")) {
                reached.add(item.msg);
            }
        }
        // Clearing the log here is what makes each call return only the new entries.
        ShadowLog.reset();
        return reached;
    }

    /**
     * Builds the script that callJsMethod is expected to send. The data is inserted as is, so this
     * suits only data with no quote, backslash or line break; for example, js(113, "{}") gives
     * ReflectionManager.javaBack(113,'{}').
     */
    static String js(int code, String data) {
        return "ReflectionManager.javaBack(" + code + ",'" + data + "')";
    }

    @Test
    public void startShowsSplashUntilHiddenAndResumesJs() {
        // The content view's first child is the engine's layout, and the splash is its only child.
        FrameLayout game = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, game.getChildCount());
        assertEquals(View.VISIBLE, game.getChildAt(0).getVisibility());
        assertEquals(List.of("onStart", js(CALL_JS_ON_RESUME, "{}"), "onResume"), started);

        callJavaMethod(CALL_JAVA_HIDE_SPLASH_BG, "");
        // Idling lets the hide run if it was posted to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.getChildAt(0).getVisibility());
    }

    @Test
    public void callJsMethodEscapesDataAndDropsOtherCodesAndCallsBeforeInit() {
        // The data holds a quote, a backslash, a newline and a carriage return; the single
        // expected script shows them sent as \', \\, \n and \r inside the single-quoted argument.
        callJsMethod(CALL_JS_LOGIN, "{\"id\":\"a'b\\c\"}\nx\r");
        // Codes 100 and 114, and any call made after ReflectionManager's app is cleared, send no
        // script at all.
        callJsMethod(100, "{}");
        callJsMethod(114, "{}");
        ReflectionHelpers.setStaticField(ReflectionManager.class, "app", null);
        callJsMethod(CALL_JS_LOGIN, "{}");
        assertEquals(List.of("ReflectionManager.javaBack(101,'{\"id\":\"a\\'b\\\\c\"}\\nx\\r')"), reached());
    }

    @Test
    public void sdkInitAnswers113AndASecondCallOnlyAnswers() {
        callJavaMethod(CALL_JAVA_START_INIT, "");
        // The second call logs no second SDK init, but it still answers 113.
        callJavaMethod(CALL_JAVA_START_INIT, "");
        assertEquals(List.of("init appId=" + ChannelConstants.APP_ID + ",openKey=" + ChannelConstants.OPEN_KEY,
                js(CALL_JS_SDK_INITED, "{}"), js(CALL_JS_SDK_INITED, "{}")), reached());
    }

    @Test
    public void loginResultReachesJsOneSecondLater() throws InterruptedException {
        callJavaMethod(CALL_JAVA_START_INIT, "");
        reached();
        callJavaMethod(CALL_JAVA_LOGIN, "");
        assertEquals(List.of("login"), reached());
        Thread.sleep(1200);
        assertEquals(List.of(js(CALL_JS_LOGIN, "{\"code\":0,\"appId\":\"" + ChannelConstants.APP_ID + "\"}")), reached());
    }

    @Test
    public void payHandsParsedFieldsToSdkAndKeepsDefaultsFromAMissingKeyOn() {
        callJavaMethod(CALL_JAVA_START_INIT, "");
        reached();
        callJavaMethod(CALL_JAVA_PAY, "{\"orderId\":\"o1\",\"orderName\":\"gems\",\"userId\":\"u1\",\"productNo\":\"p6\","
                + "\"price\":6,\"userpara\":\"s1\",\"payPointId\":\"pp\"}");
        // This order has no productNo, so productNo and every field after it in the expected order
        // keep their defaults: price is 648 although the data says 6, and userpara and payPointId
        // are empty.
        callJavaMethod(CALL_JAVA_PAY, "{\"orderId\":\"o2\",\"orderName\":\"gems\",\"userId\":\"u1\",\"price\":6}");
        assertEquals(List.of("pay orderId=o1,orderName=gems,userId=u1,productNo=p6,price=6,userpara=s1,payPointId=pp",
                "pay orderId=o2,orderName=gems,userId=u1,productNo=,price=648,userpara=,payPointId="), reached());
    }

    @Test
    public void submitRoleDataHandsTextToSdkUnparsed() {
        // No init is needed, and the text is not JSON, yet it reaches the SDK unchanged.
        callJavaMethod(CALL_JAVA_SUBMIT_USER_INFO, "{\"roleId\":1, not json");
        assertEquals(List.of("submitExtraData {\"roleId\":1, not json"), reached());
    }

    @Test
    public void logoutAndSdkSwitchAccountReachJs() {
        callJavaMethod(CALL_JAVA_START_INIT, "");
        reached();
        callJavaMethod(CALL_JAVA_LOGOUT, "");
        // Raises the SDK's own switch-account event through the callback the project gave at init.
        YDAccount.getInstance().getCallBack().onSwitchAccount();
        assertEquals(List.of("logout", js(CALL_JS_LOGIN_OUT, "{}"), js(CALL_JS_SWITCH_ACCOUNT, "{}")), reached());
    }

    @Test
    public void videoShowAnswers103AndOtherTextNothing() {
        callJavaMethod(CALL_JAVA_VIDEOCONTROL, "show");
        // Only the text show answers, with 103 and the data true; hide sends nothing.
        callJavaMethod(CALL_JAVA_VIDEOCONTROL, "hide");
        assertEquals(List.of(js(CALL_JS_VIDEO_CLOSE, "true")), reached());
    }

    @Test
    public void valuesAnswerChannelVersionAndFlags() {
        assertEquals(YDAccount.getInstance().getChannelInfo(), callJavaMethod(CALL_JAVA_GET_CHANNEL, ""));
        assertEquals("0.13.6", callJavaMethod(CALL_JAVA_GET_RES_VERSION, ""));
        assertEquals(String.valueOf(ChannelConstants.IS_DEV), callJavaMethod(CALL_JAVA_GET_IS_DEV, ""));
        assertEquals(String.valueOf(ChannelConstants.SHOW_VIDEO), callJavaMethod(CALL_JAVA_GET_HASVIDEO, ""));
        assertEquals("false", callJavaMethod(CALL_JAVA_ISVIDEOREADY, ""));
        assertEquals("", callJavaMethod(CALL_JAVA_GET_VERSION, ""));
    }

    @Test
    public void restartStartsLauncherIntentAndEndsProcess() {
        SecurityManager before = System.getSecurityManager();
        // Allows every permission but turns System.exit into an exception, so the restart's exit
        // ends only the call and not the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            callJavaMethod(CALL_JAVA_RESTART_GAME, "");
            // This line is reached only if callJavaMethod returns without trying to exit.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that all three flags are set while allowing any others.
        assertEquals(flags, restart.getFlags() & flags);
        // ShadowProcess records killProcess for this pid instead of ending the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void quitAndBackKeyRunSdkExit() {
        callJavaMethod(CALL_JAVA_START_INIT, "");
        reached();
        callJavaMethod(CALL_JAVA_EXIT_GAME, "");
        assertEquals(List.of("exit"), reached());
        assertTrue(activity.isFinishing());
        // A back key down and up reach onBackPressed, which AppActivity hands to ChannelAction;
        // the expected second exit shows that it goes to the SDK's exit again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("exit"), reached());
    }

    @Test
    public void lifecycleReachesJsAndSdk() {
        // restart goes through onRestart, onStart and onResume, so the SDK sees onRestart before
        // onStart, and JS gets its resume script before the SDK's onResume.
        controller.pause().stop().restart().resume().newIntent(new Intent("next"));
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(8, new String[] {"p"}, new int[] {0});
        controller.pause().stop().destroy();
        // Each pause reaches JS before the SDK's onPause, and the -1 in onActivityResult is
        // Activity.RESULT_OK.
        assertEquals(List.of(js(CALL_JS_ON_PAUSE, "{}"), "onPause", "onStop", "onRestart", "onStart",
                js(CALL_JS_ON_RESUME, "{}"), "onResume", "onNewIntent Intent { act=next }", "onActivityResult 7,-1,null",
                "onRequestPermissionsResult 8,[p],[0]", js(CALL_JS_ON_PAUSE, "{}"), "onPause", "onStop", "onDestroy"), reached());
    }
}
