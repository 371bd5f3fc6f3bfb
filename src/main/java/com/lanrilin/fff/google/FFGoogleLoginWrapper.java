/*
 * Runs Google Sign-In and reports the result to JsApi as "GoogleLoginEvent.OnLoginResponse"
 * events, with code 0 for success and 2 for error, and reports sign-out as
 * "GoogleLoginEvent.OnSignOutResponse" with code 0. login builds the shared GoogleSignInClient on
 * first use. It then tries a silent sign-in for a known account, or starts the sign-in screen with
 * request code 100, whose result must be passed to onActivityResult. Both paths end in
 * handleSignedInAccount, which collects the tokens and profile fields. onDestroy drops the client,
 * so the next login builds a new one for the current BaseActivity.Instance.
 */
package com.lanrilin.fff.google;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanrilin.fff.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.javascript.wrapper.BaseActivity;
import org.cocos2dx.javascript.wrapper.js.JsApi;
import org.cocos2dx.javascript.wrapper.js.Json;

public class FFGoogleLoginWrapper {
    /**
     * Created lazily by login and cleared by onDestroy; logOut does nothing while it is null.
     */
    private static GoogleSignInClient signInClient;

    public static void login() {

        if(signInClient == null) {
            String client_id = BaseActivity.Instance.getString(R.string.google_signin_client_id);
            // The client ID from the google_signin_client_id resource is used for both the ID
            // token and the server auth code, along with email and the Drive app-folder scope.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(client_id)
                    .requestScopes(new Scope(Scopes.DRIVE_APPFOLDER))
                    .requestServerAuthCode(client_id)
                    .build();
            signInClient = GoogleSignIn.getClient(BaseActivity.Instance, gso);
        }

        // An account that is already signed in may hold an expired ID token and a used server auth
        // code, so fresh ones are asked for silently; the sign-in screen shows if that fails.
        GoogleSignInAccount ac = GoogleSignIn.getLastSignedInAccount(BaseActivity.Instance);
        if(ac != null) {
            // The listener is bound to BaseActivity.Instance, so it is removed if that activity
            // stops before the task completes.
            signInClient.silentSignIn().addOnCompleteListener(BaseActivity.Instance,
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            try {
                                handleSignedInAccount(task.getResult(ApiException.class));
                            } catch (ApiException e) {
                                // A failed silent sign-in falls back to the interactive screen,
                                // whose result arrives later through onActivityResult, not here.
                                BaseActivity.Instance.startActivityForResult(signInClient.getSignInIntent(), 100);
                            }
                        }
                    });
        } else {
            // The result comes back through onActivityResult with request code 100
            Intent signInIntent = signInClient.getSignInIntent();
            BaseActivity.Instance.startActivityForResult(signInIntent, 100);
        }
    }

    public static void logOut() {
        if(signInClient != null) {
            signInClient.signOut().addOnCompleteListener(BaseActivity.Instance,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // The sign-out event is sent whether or not the sign-out task
                            // succeeded, since the task result is not checked.
                            onSignOutComplete();
                        }
                    });
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so every activity result can be passed through here.
        if (requestCode == 100) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if(account != null) {
                    handleSignedInAccount(account);
                } else {
                    // A null account is reported as code 2 with the message "account null".
                    sendLoginError("account null");
                }
            } catch (ApiException e) {
                // The ApiException message becomes err_msg.
                sendLoginError(e.getMessage());
            }
        }
    }

    public static void onDestroy() {
        // Dropping the client makes the next login rebuild it against whatever
        // BaseActivity.Instance is at that time.
        signInClient = null;
    }

    static void onSignOutComplete() {
        sendSignOutEvent();
    }

    private static void handleSignedInAccount(GoogleSignInAccount ac) {
        String idToken = ac.getIdToken();
        String userId = ac.getId();
        String name = ac.getDisplayName();
        String email = ac.getEmail();
        // The auth code may be null, and sendGoogleLoginSuccess turns null into "".
        String authCode = ac.getServerAuthCode();
        String userIcon = "";
        Uri uri = ac.getPhotoUrl();
        if(uri != null) {
            try {
                String scheme = uri.getScheme();
                // Only http or https photo URIs are kept; otherwise user_icon stays empty, as on
                // the Facebook path.
                if (scheme != null && !TextUtils.isEmpty(scheme) && scheme.startsWith("http")) {
                    userIcon = uri.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sendGoogleLoginSuccess(idToken, authCode, userId, name, userIcon, email);
    }

    private static void sendGoogleLoginSuccess(final String idToken, final String authCode, final String userId, final String userName, final String userIcon, final String userEmail) {
        // All seven keys are always present, with null values sent as "".
        JsApi.callBackEvent("GoogleLoginEvent.OnLoginResponse", Json.newObject()
                .put("code", 0)
                .put("id_token", idToken == null ? "" : idToken)
                .put("auth_code", authCode == null ? "" : authCode)
                .put("user_id", userId == null ? "" : userId)
                .put("user_name", userName == null ? "" : userName)
                .put("user_icon", userIcon == null ? "" : userIcon)
                .put("user_email", userEmail == null ? "" : userEmail)
                .build());
    }

    private static void sendLoginError(final String errMsg) {
        // A null message becomes "", so err_msg is always a string.
        JsApi.callBackEvent("GoogleLoginEvent.OnLoginResponse", Json.newObject()
            .put("code", 2)
            .put("err_msg", errMsg == null ? "" : errMsg)
            .build());
    }

    private static void sendSignOutEvent() {
        // Sign-out uses its own event name, separate from the login response.
        JsApi.callBackEvent("GoogleLoginEvent.OnSignOutResponse", Json.newObject()
                .put("code", 0)
                .build());
    }
}
