/*
 * Robolectric tests of the Facebook and Google sign-in wrappers, driven through a BaseActivity.
 * Each step starts a login and answers the screen the wrapper opened with a chosen result code and
 * extras. It then checks the single script event that reached JsApi.callBackEvent. Logging out
 * then shows whether the next login opens a screen again.
 */
package com.lanrilin.fff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanrilin.fff.facebook.FFFacebookLoginWrapper;
import com.lanrilin.fff.google.FFGoogleLoginWrapper;

import org.cocos2dx.javascript.wrapper.BaseActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String FACEBOOK_LOGIN = "FacebookLoginEvent.OnLoginResponse";
    private static final String GOOGLE_LOGIN = "GoogleLoginEvent.OnLoginResponse";

    private ActivityController<BaseActivity> app;
    private ShadowActivity activity;

    @Before
    public void startApp() {
        // setup runs onCreate, which registers the Facebook wrapper; logs are reset afterwards so
        // start-up lines are not taken for scripts.
        app = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = shadowOf(app.get());
        ShadowLog.reset();
    }

    @After
    public void closeApp() {
        // Drives the activity through onDestroy so the wrappers are released between tests.
        app.pause().stop().destroy();
    }

    @Test
    public void facebookLogin() throws Exception {
        FFFacebookLoginWrapper.login();
        // A cancel without data is reported as code 1, while a cancel carrying an error extra,
        // below, becomes code 2 with that text.
        activity.receiveResult(screenStarted(LoginManager.ACTION_LOGIN).intent, Activity.RESULT_CANCELED, null);
        assertSent(FACEBOOK_LOGIN, "{'code':1}");

        FFFacebookLoginWrapper.login();
        activity.receiveResult(screenStarted(LoginManager.ACTION_LOGIN).intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(LoginManager.EXTRA_ERROR, "network down"));
        assertSent(FACEBOOK_LOGIN, "{'code':2,'err_msg':'network down'}");

        // An expired token: the profile request fails and no success is sent.
        FFFacebookLoginWrapper.login();
        activity.receiveResult(screenStarted(LoginManager.ACTION_LOGIN).intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_TOKEN, "old").putExtra(LoginManager.EXTRA_EXPIRES, 1L));
        assertSent(FACEBOOK_LOGIN, "{'code':2,'err_msg':'The access token has expired'}");

        FFFacebookLoginWrapper.login();
        activity.receiveResult(screenStarted(LoginManager.ACTION_LOGIN).intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "fb-token")
                .putExtra(LoginManager.EXTRA_USER_ID, "42")
                .putExtra(LoginManager.EXTRA_USER_NAME, "Ann")
                .putExtra(LoginManager.EXTRA_USER_EMAIL, "ann@example.com")
                .putExtra(LoginManager.EXTRA_USER_PICTURE, "https://pics.example.com/ann.png"));
        // Success sends code 0 with the token, id, name, picture and e-mail, in this key order,
        // since scripts are compared as text.
        assertSent(FACEBOOK_LOGIN, "{'code':0,'access_token':'fb-token','user_id':'42','user_name':'Ann',"
                + "'user_icon':'https://pics.example.com/ann.png','user_email':'ann@example.com'}");

        // The session is still valid: no screen, and no e-mail on this path.
        FFFacebookLoginWrapper.login();
        assertNull(activity.getNextStartedActivityForResult());
        assertSent(FACEBOOK_LOGIN, "{'code':0,'access_token':'fb-token','user_id':'42','user_name':'Ann',"
                + "'user_icon':'https://pics.example.com/ann.png','user_email':''}");

        FFFacebookLoginWrapper.logOut();
        // After logOut the held session is gone, so login must start the login screen again.
        FFFacebookLoginWrapper.login();
        screenStarted(LoginManager.ACTION_LOGIN);
    }

    @Test
    public void googleSignInAndOut() throws Exception {
        FFGoogleLoginWrapper.logOut();
        // Logging out with no signed-in account sends nothing.
        assertEquals(Collections.emptyList(), scripts());

        FFGoogleLoginWrapper.login();
        ShadowActivity.IntentForResult screen = screenStarted(GoogleSignIn.ACTION_SIGN_IN);
        // Request code 100 is what BaseActivity.onActivityResult passes on for the Google wrapper
        // to recognise.
        assertEquals(100, screen.requestCode);
        activity.receiveResult(screen.intent, Activity.RESULT_OK, googleAccount("https://pics.example.com/bo.png"));
        assertSent(GOOGLE_LOGIN, "{'code':0,'id_token':'g-token','auth_code':'g-code','user_id':'7','user_name':'Bo',"
                + "'user_icon':'https://pics.example.com/bo.png','user_email':'bo@example.com'}");

        // The cached account's tokens may be stale: they are asked for anew, not sent again.
        FFGoogleLoginWrapper.login();
        assertEquals(Collections.emptyList(), scripts());
        screenStarted(GoogleSignIn.ACTION_SIGN_IN);

        FFGoogleLoginWrapper.logOut();
        // Signing out a held account sends its own event with code 0.
        assertSent("GoogleLoginEvent.OnSignOutResponse", "{'code':0}");
    }

    @Test
    public void googleSignInWithoutAccountOrWebPhoto() throws Exception {
        FFGoogleLoginWrapper.login();
        activity.receiveResult(screenStarted(GoogleSignIn.ACTION_SIGN_IN).intent, Activity.RESULT_CANCELED, null);
        // A cancelled result with no data reaches the wrapper as a result without an account.
        assertSent(GOOGLE_LOGIN, "{'code':2,'err_msg':'The sign-in result holds no account'}");

        FFGoogleLoginWrapper.login();
        activity.receiveResult(screenStarted(GoogleSignIn.ACTION_SIGN_IN).intent, Activity.RESULT_OK,
                googleAccount("content://photos/bo"));
        assertSent(GOOGLE_LOGIN, "{'code':0,'id_token':'g-token','auth_code':'g-code','user_id':'7','user_name':'Bo',"
                + "'user_icon':'','user_email':'bo@example.com'}");

        // Forgets the account for the other tests.
        FFGoogleLoginWrapper.logOut();
    }

    private ShadowActivity.IntentForResult screenStarted(String action) {
        // Takes the next activity started for a result and checks its action; it fails with a null
        // pointer when nothing was started.
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        return started;
    }

    /**
     * Builds the result data of a successful Google sign-in, with a fixed token, code, id, name
     * and e-mail and the given photo address.
     */
    private static Intent googleAccount(String photoUrl) {
        return new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token")
                .putExtra(GoogleSignIn.EXTRA_SERVER_AUTH_CODE, "g-code")
                .putExtra(GoogleSignIn.EXTRA_ID, "7")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Bo")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "bo@example.com")
                .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, photoUrl);
    }

    /**
     * Checks that the one script sent since the last check is this event, its JSON written with '
     * for ".
     */
    private static void assertSent(String event, String json) throws Exception {
        // Builds the expected text the same way JsApi.callBackEvent does. json is reparsed into a
        // JSONObject so that its printed form matches what the builder produces.
        String expected = "JsApi.callBackEvent(\"" + event + "\", " + new JSONObject(json.replace('\'', '"')) + ");";
        assertEquals(Collections.singletonList(expected), scripts());
        ShadowLog.reset();
    }

    private static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Each script handed to the engine's evaluator is read back from the log lines under its
        // tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
