// Stand-in for Google Play services' API exception (a sign-in service that isn't rebuilt).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
