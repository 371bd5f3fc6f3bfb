/*
 * Holds the bridge's two configuration objects in one process-wide instance. init stores them, and
 * the getters hand them to the rest of the code.
 */
package com.sfsub.jsbridge;

import com.sfsub.jsbridge.config.JsBridgeConfig;
import com.sfsub.jsbridge.config.JsRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * The library's settings, given once by its caller before the bridge is used.
 */
public final class JsKit {
    public static final JsKit INSTANCE = new JsKit();
    /**
     * These fields are volatile, so values stored by init on one thread are seen by readers on
     * others. Both getters return null until init has run.
     */
    private static volatile JsBridgeConfig bridgeConfig;
    private static volatile JsRemoteConfig config;

    public final void init(JsBridgeConfig bridgeConfig, JsRemoteConfig config) {
        Intrinsics.checkNotNullParameter(bridgeConfig, "bridgeConfig");
        Intrinsics.checkNotNullParameter(config, "config");
        JsKit.bridgeConfig = bridgeConfig;
        JsKit.config = config;
    }

    public final JsBridgeConfig getBridgeConfig() {
        return bridgeConfig;
    }

    public final JsRemoteConfig getConfig() {
        return config;
    }
}
