// Stand-in for the SDK's activation info (outside code, not served). The activation server
// can't be had: what it assigns (who, channel, sub channel, install info) is read from the SDK's
// preferences; first open and version changes are computed at SdkApp.init.
package sdk.app.activation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import sdk.app.SdkApp;
import sdk.app.util.DeviceInfoUtils;
import sdk.app.util.TelephonyUtils;

import java.util.Locale;

public class ActivationInfo {
    private static boolean firstOpen;
    private static boolean firstOpenAfterUpdate;
    private static String lastVersionName = "";

    public static void init(Context context) {
        SharedPreferences prefs = SdkApp.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        firstOpen = !prefs.contains("first_open_time");
        if (firstOpen) {
            editor.putLong("first_open_time", System.currentTimeMillis());
        }
        String current = getCurrentVersionName();
        String last = prefs.getString("last_version_name", null);
        firstOpenAfterUpdate = last != null && !last.equals(current);
        lastVersionName = last == null ? "" : last;
        editor.putString("last_version_name", current).apply();
    }

    public static String getCountry(Context context) {
        String country = TelephonyUtils.getCountryIso(context);
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
    }

    public static String getCurrentVersionName() {
        return DeviceInfoUtils.getVersionName(SdkApp.getContext());
    }

    public static String getLastVersionName() {
        return lastVersionName;
    }

    public static long getInstallTime() {
        Context context = SdkApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static long getFirstOpenTime() {
        return SdkApp.getPreferences().getLong("first_open_time", 0);
    }

    public static String getInstallInfo() {
        return SdkApp.getPreferences().getString("install_info", "");
    }

    public static String getWho() {
        return SdkApp.getPreferences().getString("who", "");
    }

    public static String getChannel() {
        return SdkApp.getPreferences().getString("channel", "");
    }

    public static String getSubChannel() {
        return SdkApp.getPreferences().getString("sub_channel", "");
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }

    public static boolean isFirstOpenAfterUpdate() {
        return firstOpenAfterUpdate;
    }
}
