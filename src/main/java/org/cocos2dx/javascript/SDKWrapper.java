/*
 * Keeps one shared Context, set by BaseActivity.onCreate through init; getContext returns null
 * until then and the last value passed afterwards.
 */
package org.cocos2dx.javascript;

import android.content.Context;

public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();
    private Context context;

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
