// Stand-in for the Facebook SDK's Graph request (a sign-in service that isn't rebuilt): the me
// request answers at once from the user the token belongs to, or with an error when the token has
// expired.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    // The answer always holds id, name, email and picture, so the asked fields are not kept.
    public void setParameters(Bundle parameters) {
    }

    /**
     * The callback runs on the calling thread before this returns, unlike the SDK, which sends the
     * request in the background.
     */
    public void executeAsync() {
        if (accessToken.isExpired()) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError("The access token has expired")));
            return;
        }
        Profile user = accessToken.getUser();
        JSONObject object;
        try {
            object = new JSONObject()
                    .put("id", user.getId())
                    .put("name", user.getName())
                    .put("email", user.getEmail())
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", user.getPicture())));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        callback.onCompleted(object, new GraphResponse(null));
    }
}
