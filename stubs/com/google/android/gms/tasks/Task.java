// Stand-in for Google Play services' task (a sign-in service that isn't rebuilt): it is complete
// from the start, holding either its result or the exception it failed with, so a listener added
// to it runs at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            // Failures of another type are wrapped in RuntimeException; Play services uses its
            // RuntimeExecutionException here.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
