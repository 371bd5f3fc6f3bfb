/*
 * Forwards analytics events to EventManager after parsing the parameter text as JSON, and starts
 * asynchronous reads and deletions of events stored in its database.
 */
package com.lanrilin.fff;

import sdk.app.analysis.EventManager;
import sdk.app.util.JsonUtils;

public class FFAnalysisWrapper {

    public static void logEvent(String name) {
        logEvent(name, null);
    }

    public static void logEvent(String name, String params) {
        EventManager.logEvent(name, JsonUtils.parseJson(params));
    }

    public static void getEventFromDbAsync(int limit) {
        EventManager.getEventFromDbAsync(limit);
    }

    public static void deleteEventInDbAsync(String name) {
        EventManager.deleteEventInDbAsync(name);
    }
}
