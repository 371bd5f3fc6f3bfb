// Stand-in for the SDK's telephony helpers (outside code, not served): read from TelephonyManager.
package sdk.app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtils {

    public static String getCountryIso(Context context) {
        return manager(context).getSimCountryIso();
    }

    public static String getSimOperator(Context context) {
        return manager(context).getSimOperator();
    }

    public static String getNetOperator(Context context) {
        return manager(context).getNetworkOperator();
    }

    private static TelephonyManager manager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
