// Stand-in for the Facebook SDK's Graph response (a sign-in service that isn't rebuilt): its error
// is null when the request succeeded.
package com.facebook;

public class GraphResponse {
    private final FacebookRequestError error;

    public GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
