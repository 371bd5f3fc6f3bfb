// Stand-in for the game SDK's entry point (outside code, not served): keeps the application
// context, holds the SDK's one preferences file, and does the activation bookkeeping at start.
package sdk.app;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.app.activation.ActivationInfo;

public class SdkApp {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
        ActivationInfo.init(appContext);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The values that the SDK's servers or Google Play would give are kept here.
     */
    public static SharedPreferences getPreferences() {
        return context.getSharedPreferences("sdk_app", Context.MODE_PRIVATE);
    }
}
