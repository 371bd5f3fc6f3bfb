// Stand-in for the Facebook SDK's profile (a sign-in service that isn't rebuilt): the signed-in
// user.
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile current;

    private final String id;
    private final String name;
    private final String email;
    private final String picture;

    /**
     * The SDK's Profile carries no email; this one does, so the me request can answer with it.
     */
    public Profile(String id, String name, String email, String picture) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.picture = picture;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }

    // The picture has one address whatever the size asked for.
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse(picture);
    }
}
