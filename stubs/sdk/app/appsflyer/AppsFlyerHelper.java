// Stand-in for the SDK's AppsFlyer helper (an attribution service, not rebuilt): events go to the
// log; the attribution values are read from the SDK's preferences; the uid is made once and kept.
package sdk.app.appsflyer;

import android.content.SharedPreferences;
import android.util.Log;

import sdk.app.SdkApp;

import java.util.UUID;

public class AppsFlyerHelper {
    public static final String TAG = "AppsFlyerHelper";

    public static void logEvent(String eventName, String params) {
        Log.i(TAG, "logEvent " + eventName + " " + params);
    }

    public static String getTrackerName() {
        return SdkApp.getPreferences().getString("af_tracker_name", null);
    }

    public static String getCampaign() {
        return SdkApp.getPreferences().getString("af_campaign", null);
    }

    public static String getAppsFlyerUid() {
        SharedPreferences prefs = SdkApp.getPreferences();
        String uid = prefs.getString("af_uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("af_uid", uid).apply();
        }
        return uid;
    }
}
