/*
 * Logs Facebook app events, and each call creates a fresh AppEventsLogger for
 * BaseApplication.Instance. Parameters come either as JSON text, which JsonUtils converts to a
 * Bundle, or as a ready Bundle; the one-argument form sends none.
 */
package com.lanrilin.fff.facebook;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import sdk.app.util.JsonUtils;

import org.cocos2dx.javascript.wrapper.BaseApplication;

public class FFFacebookAnalysisWrapper {

    public static void logEvent(String eventName) {
        AppEventsLogger.newLogger(BaseApplication.Instance).logEvent(eventName);
    }

    public static void logEvent(String eventName, String params) {
        AppEventsLogger.newLogger(BaseApplication.Instance).logEvent(eventName, JsonUtils.jsonToBundle(params));
    }

    public static void logEvent(String eventName, Bundle bundle) {
        AppEventsLogger.newLogger(BaseApplication.Instance).logEvent(eventName, bundle);
    }
}
