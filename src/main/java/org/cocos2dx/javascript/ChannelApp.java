/*
 * Application-level init hook for this channel; it does nothing.
 */
package org.cocos2dx.javascript;

import android.content.Context;

public class ChannelApp extends CommonApp {
    public static void init(Context mContex) {
    }
}
