package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command (see README): launches AppActivity under Robolectric and plays the game's JS
 * side from the calls file named by -Dcalls, one "CODE [data]" a line, through callJavaMethod.
 * Not a test: surefire runs it only with -Dtest=PlayCalls.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayCalls {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] call = line.split(" ", 2);
            String data = call.length > 1 ? call[1] : "";
            System.out.println("> callJavaMethod(" + call[0] + ", " + data + ")");
            String result = ReflectionManager.callJavaMethod(Integer.parseInt(call[0]), data);
            System.out.println("< \"" + result + "\"");
            // Let the SDK's delayed answers (login's comes after one second) reach JS first.
            Thread.sleep(1200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
