// Stand-in for Google Play services' sign-in entry point (a sign-in service that isn't rebuilt).
// The sign-in screen isn't rebuilt either: its answer comes back as an activity result, whose
// extras are named below and carry the account, which then is the last signed-in account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    // A result without the account id holds no account.
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_SERVER_AUTH_CODE = "server_auth_code";
    public static final String EXTRA_PHOTO_URL = "photo_url";

    /**
     * Held only in memory, so it is gone when the process ends; Play services keeps the last
     * account across restarts.
     */
    static GoogleSignInAccount lastSignedInAccount;

    /**
     * The activity and options are ignored, so every client behaves alike, unlike Play services,
     * which configures the client from them.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ID)) {
            return new Task<GoogleSignInAccount>(null, new ApiException("The sign-in result holds no account"));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        lastSignedInAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_SERVER_AUTH_CODE), photoUrl == null ? null : Uri.parse(photoUrl));
        return new Task<GoogleSignInAccount>(lastSignedInAccount, null);
    }
}
