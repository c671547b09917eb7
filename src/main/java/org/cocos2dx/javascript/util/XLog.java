package org.cocos2dx.javascript.util;

import android.util.Log;

/**
 * The project's log, onto android.util.Log under one tag.
 */
public class XLog {
    private static final String TAG = "XLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
