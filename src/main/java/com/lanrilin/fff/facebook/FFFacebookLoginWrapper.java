/*
 * Runs Facebook login and reports each outcome as a "FacebookLoginEvent.OnLoginResponse" callback
 * through JsApi: code 0 for success, 1 for cancel and 2 for error. register must run first,
 * because it creates the shared CallbackManager used by onActivityResult and unregister and
 * attaches the login callback to it. login either answers at once from a still valid cached token
 * and profile, or opens the login dialog. The dialog's result arrives through onActivityResult and
 * reaches onSuccess, and a Graph "me" request then fetches the profile before the success event is
 * sent.
 */
package com.lanrilin.fff.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import sdk.logging.core.Logger;

import java.util.Arrays;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.wrapper.js.JsApi;
import org.cocos2dx.javascript.wrapper.js.Json;
import org.json.JSONObject;

public class FFFacebookLoginWrapper {

    /**
     * Set by register and read by onActivityResult and unregister; it stays null until register
     * runs, so neither may be called before it.
     */
    private static CallbackManager s_callbackManager;

    public static void register() {
        s_callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(s_callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Logger.info("FaceBook 登录成功，将通过图谱API 去获取用户信息");
                // The success event is not sent yet; the profile request adds id, name, picture
                // and email and sends it once it finishes.
                requestUserProfile(result.getAccessToken());
            }

            @Override
            public void onCancel() {
                Logger.warn("FaceBook 登录取消");
                FFFacebookLoginWrapper.onLoginCancelled();
            }

            @Override
            public void onError(FacebookException error) {
                Logger.error(error, "FaceBook 登录错误");
                // Errors go out as code 2 carrying the exception message.
                sendErrorEvent(error.getMessage());
            }
        });
    }

    public static void unregister() {
        // Removes the callback tied to the same manager instance that register created.
        LoginManager.getInstance().unregisterCallback(s_callbackManager);
    }

    public static void login() {
        final AccessToken ac = AccessToken.getCurrentAccessToken();
        final Profile profile = Profile.getCurrentProfile();
        // Reuse a still valid session instead of showing the login dialog again
        if (ac != null && !ac.isExpired() && profile != null)
        {
            String imageUrl = "";
            try
            {
                // Asks for a 150 by 150 picture and keeps the URI only if its scheme starts with
                // "http", so http and https pass and any other scheme leaves imageUrl empty.
                Uri profilePic = profile.getProfilePictureUri(150, 150);
                String scheme = profilePic.getScheme();
                if (scheme != null && !TextUtils.isEmpty(scheme) && scheme.startsWith("http"))
                {
                    imageUrl = profilePic.toString();
                }
            }
            catch (Exception e)
            {
                // A failure while building the URI still sends the success event, just with an
                // empty icon.
                e.printStackTrace();
            }
            // This path has no email, so user_email is sent as "".
            sendLoginSuccessEvent(ac.getToken(), profile.getId(), profile.getName(), imageUrl, null);
        }
        else
        {
            // The SDKWrapper context must be an Activity, because the login dialog is launched
            // from it.
            Activity activity = (Activity) SDKWrapper.getInstance().getContext();
            // Only the public_profile read permission is requested; the outcome comes back through
            // onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        }
    }

    public static void logOut() {
        LoginManager.getInstance().logOut();
    }


    private static void requestUserProfile(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A Graph error stops here with code 2 and no success event.
                FacebookRequestError error = response.getError();
                if (error != null) {
                    sendErrorEvent(error.getErrorMessage());
                    return;
                } else {
                    // optString returns "" for a missing key, so absent fields become empty
                    // strings rather than null.
                    String id = object.optString("id");
                    String name = object.optString("name");
                    String email = object.optString("email");
                    String pic = "";
                    if (object.optJSONObject("picture") != null) {
                        // The picture url sits under picture.data.url
                        JSONObject json = object.optJSONObject("picture").optJSONObject("data");
                        if (json != null) {
                            pic = json.optString("url");
                        }
                    }
                    sendLoginSuccessEvent(accessToken.getToken(), id, name, pic, email);
                }
            }
        });
        Bundle params = new Bundle();
        // Names the profile fields that the callback reads: id, name, picture and email.
        params.putString("fields", "id,name,picture,email");
        request.setParameters(params);
        // Runs asynchronously, so requestUserProfile returns before the callback fires.
        request.executeAsync();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the activity result to the Facebook SDK, which delivers it to the callback
        // attached in register.
        s_callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private static void sendLoginSuccessEvent(final String accessToken, final String userId, final String userName, final String userIcon, final String userEmail) {
        // Each null field is replaced by "", so the JSON always carries all six keys.
        JsApi.callBackEvent("FacebookLoginEvent.OnLoginResponse", Json.newObject()
                .put("code", 0)
                .put("access_token", accessToken == null ? "" : accessToken)
                .put("user_id", userId == null ? "" : userId)
                .put("user_name", userName == null ? "" : userName)
                .put("user_icon", userIcon == null ? "" : userIcon)
                .put("user_email", userEmail == null ? "" : userEmail)
                .build());
    }

    static void onLoginCancelled() {
        sendCancelledEvent();
    }

    private static void sendCancelledEvent() {
        // A cancel carries only code 1, with no user fields.
        JsApi.callBackEvent("FacebookLoginEvent.OnLoginResponse", Json.newObject()
                .put("code", 1).build());
    }

    private static void sendErrorEvent(final String errMsg) {
        // Error events add err_msg next to code 2.
        JsApi.callBackEvent("FacebookLoginEvent.OnLoginResponse", Json.newObject()
                .put("code", 2).put("err_msg", errMsg).build());
    }
}
