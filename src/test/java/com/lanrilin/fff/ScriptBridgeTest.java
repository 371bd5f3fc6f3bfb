/*
 * Robolectric tests of the wrappers that script code calls for activation data, analytics, app and
 * device info, AppsFlyer and Facebook analytics. Each test first starts a BaseActivity so that the
 * application and SDK context exist. It then checks return values, or the log lines the helpers
 * write under their tags.
 */
package com.lanrilin.fff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.facebook.appevents.AppEventsLogger;
import com.lanrilin.fff.appsflyer.FFAppsFlyerWrapper;
import com.lanrilin.fff.facebook.FFFacebookAnalysisWrapper;

import org.cocos2dx.javascript.wrapper.BaseActivity;
import org.cocos2dx.javascript.wrapper.BaseApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sdk.app.analysis.EventManager;
import sdk.app.appsflyer.AppsFlyerHelper;

@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeTest {

    @Before
    public void start() {
        // Cleared first so no lines from an earlier test remain; lines written while the activity
        // starts still count.
        ShadowLog.reset();
        Robolectric.buildActivity(BaseActivity.class).setup();
    }

    @Test
    public void activationReadsReferrerAndInstallTime() throws Exception {
        Context app = BaseApplication.Instance;
        // Stores the referrer where the activation wrapper reads it: click_id is set, deep_id is
        // present but empty, and offer_id is missing. commit writes it synchronously before the
        // reads below.
        app.getSharedPreferences("sdk_app", Context.MODE_PRIVATE).edit()
                .putString("install_referrer", "click_id=c42&deep_id=").commit();
        // Sets the install time the package manager reports, in milliseconds, so installTime can
        // be checked as its decimal text.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = 1700000000123L;

        assertEquals("c42", FFActivationWrapper.clickId());
        // A missing key and an empty value both come back as UNKNOWN.
        assertEquals("UNKNOWN", FFActivationWrapper.offerId());
        assertEquals("UNKNOWN", FFActivationWrapper.deepId());
        assertEquals("1700000000123", FFActivationWrapper.installTime());
        assertTrue(FFActivationWrapper.isFirstOpen());
    }

    @Test
    public void analyticsStoresHandsOnAndDeletes() throws Exception {
        FFAnalysisWrapper.logEvent("level_up", "{\"lv\":3}");
        FFAnalysisWrapper.logEvent("start");
        // Reads up to 10 stored events on another thread. Their upload lines arrive in the order
        // the events were logged, and an event without params shows null.
        FFAnalysisWrapper.getEventFromDbAsync(10);
        List<String> sent = waitForLogs(EventManager.TAG, 2);
        assertTrue(sent.get(0).startsWith("upload level_up {\"lv\":3}"));
        assertTrue(sent.get(1).startsWith("upload start null"));

        ShadowLog.reset();
        FFAnalysisWrapper.deleteEventInDbAsync("level_up");
        FFAnalysisWrapper.getEventFromDbAsync(10);
        sent = waitForLogs(EventManager.TAG, 1);
        // Waits a little longer so that a late second upload line would still be caught by the
        // count check.
        Thread.sleep(200);
        assertEquals(1, logs(EventManager.TAG).size());
        assertTrue(sent.get(0).startsWith("upload start"));
    }

    @Test
    public void appAndDeviceInfoRules() {
        assertEquals("com.lanrilin.fff", FFAppInfoWrapper.packageName());
        assertEquals("1", FFAppInfoWrapper.versionCode());

        ShadowBuild.setModel("");
        // An empty model is passed through rather than replaced by UNKNOWN, while no active
        // network gives UNKNOWN and the SIM country comes back lower-cased.
        assertEquals("", FFDeviceInfoWrapper.model());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("UNKNOWN", FFDeviceInfoWrapper.networkType());

        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("US");
        assertEquals("us", FFDeviceInfoWrapper.countryIso());
    }

    @Test
    public void appsFlyerLogsAndGivesEmptyAttribution() {
        FFAppsFlyerWrapper.logEvent("purchase", "{\"value\":1}");
        assertEquals("logEvent purchase {\"value\":1}", logs(AppsFlyerHelper.TAG).get(0));
        // With no attribution received, the fields are empty strings, not UNKNOWN.
        assertEquals("", FFAppsFlyerWrapper.trackerName());
        assertEquals("", FFAppsFlyerWrapper.campaign());
    }

    @Test
    public void facebookAnalyticsPassesJsonParamsAsBundle() {
        FFFacebookAnalysisWrapper.logEvent("level_up", "{\"lv\":3,\"mode\":\"hard\"}");
        String logged = logs(AppEventsLogger.TAG).get(0);
        // The params are checked one by one with contains, so the order they print in does not
        // matter.
        assertTrue(logged, logged.startsWith("level_up ") && logged.contains("lv=3") && logged.contains("mode=hard"));
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> waitForLogs(String tag, int count) throws InterruptedException {
        // Polls every 50 ms for up to 100 rounds, about 5 seconds, and returns whatever has
        // arrived even if that is fewer than count.
        for (int i = 0; i < 100 && logs(tag).size() < count; i++) {
            Thread.sleep(50);
        }
        return logs(tag);
    }
}
