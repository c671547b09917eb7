package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() {
        // Each test starts as a new process would: no ChannelAction yet.
        ReflectionHelpers.setStaticField(ChannelAction.class, "instance", null);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    @Test
    public void startShowsSplashBindsReflectionManagerAndResumesJs() {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout game = (FrameLayout) frame.getChildAt(0);
        assertEquals(1, game.getChildCount());
        assertEquals(View.VISIBLE, game.getChildAt(0).getVisibility());
        assertEquals(List.of("ReflectionManager.javaBack(107,'{}')"), scripts());

        ReflectionManager.callJavaMethod(ReflectionManager.CALL_JAVA_HIDE_SPLASH_BG, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.getChildAt(0).getVisibility());
    }

    @Test
    public void callJsMethodEscapesDataAndDropsOtherCodesAndCallsBeforeInit() {
        ReflectionManager.callJsMethod(ReflectionManager.CALL_JS_LOGIN, "{\"id\":\"a'b\\c\"}\nx\r");
        ReflectionManager.callJsMethod(100, "{}");
        ReflectionManager.callJsMethod(114, "{}");
        ReflectionHelpers.setStaticField(ReflectionManager.class, "app", null);
        ReflectionManager.callJsMethod(ReflectionManager.CALL_JS_LOGIN, "{}");
        assertEquals(List.of("ReflectionManager.javaBack(107,'{}')",
                "ReflectionManager.javaBack(101,'{\"id\":\"a\\'b\\\\c\"}\\nx\\r')"), scripts());
    }
}
