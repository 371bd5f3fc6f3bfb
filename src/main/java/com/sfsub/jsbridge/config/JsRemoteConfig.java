/*
 * Carries the share-config server address given to JsKit.init; the constructor rejects null and
 * keeps the text unchanged, with no check of its form.
 */
package com.sfsub.jsbridge.config;

import kotlin.jvm.internal.Intrinsics;

public final class JsRemoteConfig {
    /** Where the share-config server is, e.g. "https://host" (no trailing slash). */
    private final String shareConfigHost;

    public JsRemoteConfig(String shareConfigHost) {
        Intrinsics.checkNotNullParameter(shareConfigHost, "shareConfigHost");
        this.shareConfigHost = shareConfigHost;
    }

    public final String getShareConfigHost() {
        return shareConfigHost;
    }
}
