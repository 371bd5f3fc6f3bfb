// Stand-in for the Facebook SDK's login manager (a sign-in service that isn't rebuilt). The login
// screen isn't rebuilt either: its answer comes back as an activity result, whose extras are named
// below.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_TOKEN = "token";
    // Milliseconds since the epoch; a token without it never expires.
    public static final String EXTRA_EXPIRES = "expires";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "user_name";
    public static final String EXTRA_USER_EMAIL = "user_email";
    public static final String EXTRA_USER_PICTURE = "user_picture";
    // An error message; a result carrying it is an error whatever its result code.
    public static final String EXTRA_ERROR = "error";

    private static final int REQUEST_CODE = 200;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.setHandler(REQUEST_CODE, new CallbackManager.Handler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                onLoginResult(resultCode, data, callback);
            }
        });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbackManager.setHandler(REQUEST_CODE, null);
    }

    /**
     * The permissions are neither sent nor kept, and the token made from the result lists none,
     * unlike the SDK, which records granted and declined permissions on the token.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (data != null && data.hasExtra(EXTRA_ERROR)) {
            callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
        } else if (resultCode == Activity.RESULT_OK) {
            Profile profile = new Profile(data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_USER_NAME),
                    data.getStringExtra(EXTRA_USER_EMAIL), data.getStringExtra(EXTRA_USER_PICTURE));
            AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_TOKEN),
                    data.getLongExtra(EXTRA_EXPIRES, Long.MAX_VALUE), profile);
            AccessToken.setCurrentAccessToken(accessToken);
            Profile.setCurrentProfile(profile);
            callback.onSuccess(new LoginResult(accessToken));
        } else {
            callback.onCancel();
        }
    }
}
