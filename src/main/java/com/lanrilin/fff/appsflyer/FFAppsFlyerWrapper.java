/*
 * Sends events to AppsFlyerHelper with their parameters as raw text, and returns its tracker name,
 * campaign and AppsFlyer UID with null or empty values replaced by "", so these getters always
 * return a string.
 */
package com.lanrilin.fff.appsflyer;

import android.text.TextUtils;

import sdk.app.appsflyer.AppsFlyerHelper;

public class FFAppsFlyerWrapper {

    public static void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public static void logEvent(String eventName, String params) {
        AppsFlyerHelper.logEvent(eventName, params);
    }

    public static String trackerName() {
        String ret = AppsFlyerHelper.getTrackerName();
        if(TextUtils.isEmpty(ret)) ret = "";
        return ret;
    }

    public static String campaign() {
        String ret = AppsFlyerHelper.getCampaign();
        if(TextUtils.isEmpty(ret)) ret = "";
        return ret;
    }

    public static String appsFlyerUid() {
        String ret = AppsFlyerHelper.getAppsFlyerUid();
        if(TextUtils.isEmpty(ret)) ret = "";
        return ret;
    }
}
