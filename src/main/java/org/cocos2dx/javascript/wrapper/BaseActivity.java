/*
 * Base screen that wires the sign-in wrappers into the activity lifecycle. onCreate publishes the
 * activity as Instance and as the SDK context, onActivityResult passes every result to both login
 * wrappers, and onDestroy releases both wrappers before the activity goes away.
 */
package org.cocos2dx.javascript.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrilin.fff.facebook.FFFacebookLoginWrapper;
import com.lanrilin.fff.google.FFGoogleLoginWrapper;

import org.cocos2dx.javascript.SDKWrapper;

public class BaseActivity extends Activity {
    public static BaseActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        SDKWrapper.getInstance().init(this);
        FFFacebookLoginWrapper.register();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both wrappers get every result whatever its request code, so telling their own results
        // apart is left to each of them.
        FFFacebookLoginWrapper.onActivityResult(requestCode, resultCode, data);
        FFGoogleLoginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        FFFacebookLoginWrapper.unregister();
        FFGoogleLoginWrapper.onDestroy();
        super.onDestroy();
    }
}
