/*
 * A single Robolectric launch of BaseActivity checks what startup must leave behind. It checks
 * that the application's static Instance is set, that the activity's Instance and SDKWrapper's
 * context are this very activity, and that the Google sign-in client id resource is not empty.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.lanrilin.fff.R;

import org.cocos2dx.javascript.wrapper.BaseActivity;
import org.cocos2dx.javascript.wrapper.BaseApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startJoinsTheApp() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Robolectric creates the application before the activity, so this holds once setup()
        // returns.
        assertNotNull(BaseApplication.Instance);
        assertSame(activity, BaseActivity.Instance);
        assertSame(activity, SDKWrapper.getInstance().getContext());
        assertFalse(activity.getString(R.string.google_signin_client_id).isEmpty());
    }
}
