// Stand-in for the SDK's logger (outside code, not served): writes to android.util.Log.
package sdk.logging.core;

import android.util.Log;

public class Logger {
    private static final String TAG = "SdkLogger";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
