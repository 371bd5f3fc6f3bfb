// Stand-in for Google Play services' task listener (a sign-in service that isn't rebuilt).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
