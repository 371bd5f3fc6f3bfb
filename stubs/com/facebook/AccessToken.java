// Stand-in for the Facebook SDK's access token (a sign-in service that isn't rebuilt).
package com.facebook;

public class AccessToken {
    /**
     * Held only in memory for the process, unlike the SDK, which caches the current token in
     * shared preferences.
     */
    private static AccessToken current;

    private final String token;
    private final long expires;
    private final Profile user;

    // expires is in milliseconds since the epoch; user is the one the token belongs to.
    public AccessToken(String token, long expires, Profile user) {
        this.token = token;
        this.expires = expires;
        this.user = user;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getToken() {
        return token;
    }

    public Profile getUser() {
        return user;
    }
}
