// Stand-in for the Facebook SDK's callback manager (a sign-in service that isn't rebuilt): it
// hands an activity result to the handler registered for that request code.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    /**
     * Only one request code and handler are kept, so a second setHandler replaces the first; the
     * SDK keeps one per code.
     */
    private int requestCode;
    private Handler handler;

    public interface Handler {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setHandler(int requestCode, Handler handler) {
        this.requestCode = requestCode;
        this.handler = handler;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (handler != null && requestCode == this.requestCode) {
            handler.onActivityResult(resultCode, data);
        }
    }
}
