// Stand-in for Google Play services' signed-in account (a sign-in service that isn't rebuilt).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String idToken;
    private final String id;
    private final String displayName;
    private final String email;
    private final String serverAuthCode;
    private final Uri photoUrl;

    /**
     * Public here; Google Play services gives apps no such constructor, and the account comes from
     * sign-in.
     */
    public GoogleSignInAccount(String idToken, String id, String displayName, String email, String serverAuthCode, Uri photoUrl) {
        this.idToken = idToken;
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.serverAuthCode = serverAuthCode;
        this.photoUrl = photoUrl;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
