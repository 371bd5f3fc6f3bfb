// Stand-in for the advertising-id lookup (an ad service, not rebuilt): gives the id kept in the
// SDK's preferences, "" when none.
package sdk.app.util.advertising;

import android.content.Context;

import sdk.app.SdkApp;

public class AdvertisingIdUtils {

    public static String getGaid(Context context) {
        return SdkApp.getPreferences().getString("gaid", "");
    }
}
