// Stand-in for the Facebook SDK's exception (a sign-in service that isn't rebuilt).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
