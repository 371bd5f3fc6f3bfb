// Stand-in for the Facebook SDK's access token (a sign-in service that isn't rebuilt): d() is the
// current one, o() tells whether it has expired and m() is the token text.
package com.facebook;

public class AccessToken {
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

    public static AccessToken d() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public boolean o() {
        return System.currentTimeMillis() >= expires;
    }

    public String m() {
        return token;
    }

    public Profile getUser() {
        return user;
    }
}
