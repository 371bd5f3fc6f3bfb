/*
 * Wraps the Application the bridge works with; the constructor rejects null, so getApplication
 * never returns null.
 */
package com.sfsub.jsbridge.config;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class JsBridgeConfig {
    private final Application application;

    public JsBridgeConfig(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    public final Application getApplication() {
        return application;
    }
}
