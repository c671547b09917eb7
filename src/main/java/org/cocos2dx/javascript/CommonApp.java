/*
 * Base application hook that ChannelApp extends; init does nothing.
 */
package org.cocos2dx.javascript;

import android.content.Context;

public class CommonApp {
    public static void init(Context context) {
    }
}
