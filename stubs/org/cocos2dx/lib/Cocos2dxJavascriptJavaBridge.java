// Stand-in for the Cocos2d-x engine's JS bridge: it has no JS engine, so it logs each script that
// reaches JS instead of running it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
