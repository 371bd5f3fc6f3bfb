/*
 * Maps a share-index URL to the local file where its download is kept, placed under
 * ShareConfigFetcher's cache folder and split by host.
 */
package jsbridge;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.net.URI;

public final class CachePathResolver {
    public static final CachePathResolver INSTANCE = new CachePathResolver();

    /**
     * The file that keeps the share index downloaded from url: cache folder / host / path.
     * Null when the url has no host or no file path, or can't be read.
     */
    public final String resolve(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            URI uri = new URI(url).normalize();
            String host = uri.getHost();
            String path = uri.getPath();
            // A path ending in / names a folder, so there is no file to map it to.
            if (host == null || host.isEmpty() || path == null || path.isEmpty() || path.endsWith("/")) {
                return null;
            }
            File hostDir = new File(ShareConfigFetcher.INSTANCE.getCacheDir(), host);
            return new File(hostDir, path).getPath();
        } catch (Exception e) {
            Logger.INSTANCE.warn("JsBridge", "resolve cache path error: " + url, e);
            return null;
        }
    }
}
