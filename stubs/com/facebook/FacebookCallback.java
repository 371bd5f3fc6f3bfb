// Stand-in for the Facebook SDK's login callback (a sign-in service that isn't rebuilt): a() is
// the cancel call.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void a();

    void onError(FacebookException error);
}
