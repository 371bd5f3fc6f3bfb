// Stand-in for Google Play services' sign-in client (a sign-in service that isn't rebuilt):
// getSignInIntent() is the intent for the sign-in screen and signOut() forgets the signed-in
// account. With no server here to give fresh tokens, silentSignIn() always asks for the screen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return new Task<GoogleSignInAccount>(null, new ApiException("Sign-in required"));
    }

    /**
     * The task is complete and never fails when returned, whereas Play services signs out
     * asynchronously.
     */
    public Task<Void> signOut() {
        GoogleSignIn.lastSignedInAccount = null;
        return new Task<Void>(null, null);
    }
}
