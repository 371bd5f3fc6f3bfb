// Stand-in for the cocos engine's script evaluator (the engine is a host that isn't rebuilt):
// it writes the script it is given to the log, so that a run sees what reached script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
