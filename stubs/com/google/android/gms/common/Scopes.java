// Stand-in for Google Play services' scope names (a sign-in service that isn't rebuilt).
package com.google.android.gms.common;

public class Scopes {
    public static final String DRIVE_APPFOLDER = "https://www.googleapis.com/auth/drive.appdata";
}
