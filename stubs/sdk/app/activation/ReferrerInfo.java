// Stand-in for the SDK's install-referrer info (outside code, not served). Google Play's referrer
// service is a host that isn't rebuilt: the referrer text is read from the SDK's preferences
// ("install_referrer", e.g. "click_id=1&offer_id=2") and its parameters are given back.
package sdk.app.activation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import sdk.app.SdkApp;

public class ReferrerInfo {

    public static String getClickId(Context context, String fallback) {
        return getParameter("click_id", fallback);
    }

    public static String getOfferId(Context context, String fallback) {
        return getParameter("offer_id", fallback);
    }

    public static String getDeepId(Context context, String fallback) {
        return getParameter("deep_id", fallback);
    }

    private static String getParameter(String name, String fallback) {
        String referrer = SdkApp.getPreferences().getString("install_referrer", "");
        String value = Uri.parse("?" + referrer).getQueryParameter(name);
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
