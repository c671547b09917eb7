/*
 * Channel settings: the SDK credentials passed to YDAccount.init, and the dev and video flags that
 * ReflectionManager reports to JS.
 */
package org.cocos2dx.javascript;

public interface ChannelConstants {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String CHANNEL_ID = "base_app";
    public static final boolean IS_DEV = false;
    public static final String OPEN_KEY = "YOUR_OPEN_KEY";
    public static final boolean SHOW_VIDEO = false;
    public static final String TEST_USER_PID = "100000";
}
