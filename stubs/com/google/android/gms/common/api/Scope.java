// Stand-in for Google Play services' scope (a sign-in service that isn't rebuilt). Nothing reads
// it, since the sign-in screen isn't rebuilt, so the scope is not kept.
package com.google.android.gms.common.api;

public class Scope {
    public Scope(String scopeUri) {
    }
}
