/*
 * Reports the app's package name, version code and version name from BaseApplication.Instance; the
 * integer version code is returned as text, so 42 becomes "42".
 */
package com.lanrilin.fff;

import sdk.app.util.DeviceInfoUtils;

import org.cocos2dx.javascript.wrapper.BaseApplication;

public class FFAppInfoWrapper {

    public static String packageName() {
        return BaseApplication.Instance.getPackageName();
    }

    public static String versionCode() {
        return "" + DeviceInfoUtils.getVersionCode(BaseApplication.Instance);
    }

    public static String versionName() {
        return DeviceInfoUtils.getVersionName(BaseApplication.Instance);
    }
}
