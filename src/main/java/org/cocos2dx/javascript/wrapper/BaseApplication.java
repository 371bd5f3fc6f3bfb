/*
 * Application subclass that records itself in Instance and starts SdkApp when the process starts.
 */
package org.cocos2dx.javascript.wrapper;

import android.app.Application;

import sdk.app.SdkApp;

public class BaseApplication extends Application {
    public static BaseApplication Instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
        SdkApp.init(this);
    }
}
