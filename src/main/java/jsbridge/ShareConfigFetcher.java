/*
 * Holds the process-wide scene configuration for share popups and the file cache around it.
 * fetchSceneConfig launches two coroutines on the IO dispatcher. ReadCacheInfoJob loads the saved
 * file into cachedConfig. When JsKit has a remote config, FetchSceneConfigJob requests a fresh
 * one, saves it with writeCacheInfo and replaces cachedConfig. The cache directory comes lazily
 * from CacheDirLazy, and buildUrl turns the fetch job's parameters into a query string.
 */
package jsbridge;

import android.util.Log;

import com.sfsub.jsbridge.JsKit;
import com.sfsub.jsbridge.config.JsRemoteConfig;
import com.sfsub.jsbridge.model.SceneConfigInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public final class ShareConfigFetcher {
    public static final ShareConfigFetcher INSTANCE = new ShareConfigFetcher();
    /**
     * Evaluated on the first getCacheDir call, so the directory is created then rather than at
     * class load.
     */
    public static final Lazy cacheDir$delegate = LazyKt.lazy(CacheDirLazy.INSTANCE);
    /**
     * Written from IO-dispatcher coroutines and read elsewhere; volatile makes each assignment
     * visible to other threads.
     */
    public static volatile SceneConfigInfo cachedConfig;

    public final File getCacheDir() {
        return (File) cacheDir$delegate.getValue();
    }

    /**
     * Serializes with the shared Gson and overwrites the whole file. It returns false instead of
     * throwing, so FetchSceneConfigJob can decide to delete the file.
     */
    public static final boolean writeCacheInfo(ShareConfigFetcher $this, SceneConfigInfo sceneConfigInfo) {
        Logger logger = Logger.INSTANCE;
        logger.debug("JsBridge","ShareConfigFetcher writeCacheInfo");

        boolean written;
        try {
            String json = JsonUtil.INSTANCE.toJson(sceneConfigInfo);
            File file = new File($this.getCacheDir(), "scene_config");
            FilesKt.writeText(file, json, Charsets.UTF_8);
            written = true;
        } catch (Exception e) {
            String tag = "JsBridge";
            String message = "write cache info error";
            Log.e(tag, message, e);
            written = false;
        }

        return written;
    }

    /**
     * Returns immediately; both jobs run in GlobalScope and are not cancelled with any caller, and
     * extras and callback are handed to the fetch job as they are.
     */
    public final void fetchSceneConfig(Map<String, String> extras, Function0<Unit> callback) {
        Logger logger = Logger.INSTANCE;
        logger.debug("JsBridge","fetch scene config");
        GlobalScope scope = GlobalScope.INSTANCE;

        // load the cached config first, then request a fresh one
        BuildersKt.launch(
                scope,
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                new ReadCacheInfoJob(null)
        );

        // Without a remote config only the cache read runs, and the warning below is logged.
        JsRemoteConfig remoteConfig = JsKit.INSTANCE.getConfig();
        Object job;

        if (remoteConfig == null) {
            job = null;
        } else {
             job =
                     BuildersKt.launch(
                            scope,
                            Dispatchers.getIO(),
                            CoroutineStart.DEFAULT,
                            new FetchSceneConfigJob(remoteConfig, extras, callback, null));
        }


        if (job == null) {
            logger.warn("JsBridge","jsBridgeConfig is null", null);
        }
    }

    /**
     * Default-argument bridge: mask bit 0x1 drops extras and bit 0x2 drops callback, so a mask of
     * 3 calls fetchSceneConfig(null, null).
     */
    public static void fetchSceneConfigDefault(ShareConfigFetcher $this, Map extras, Function0 callback, int mask) {
        if ((mask & 1) != 0) {
            extras = null;
        }

        if ((mask & 2) != 0) {
            callback = null;
        }

        $this.fetchSceneConfig(extras, callback);
    }

    /**
     * Joins URL-encoded key=value pairs with '&' after a '?'. For example, "host/path" with
     * {pkg="a b"} gives "host/path?pkg=a+b", since URLEncoder turns spaces into '+'. An empty map
     * leaves just the trailing '?'.
     */
    public static final String buildUrl(ShareConfigFetcher $this, String url, Map params) throws UnsupportedEncodingException {
        String prefix = Intrinsics.stringPlus(url, '?');


        ArrayList pairs = new ArrayList(params.size());

        // Pair order follows the map's iteration order, which for a HashMap is not insertion
        // order.
        for (Map.Entry entry : (Iterable<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            String pair;

            // entries without a value become empty segments
            if (value == null) {
                pair = "";
            } else {
                pair = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
            }

            pairs.add(pair);
        }

        // A limit of -1 means no truncation, so the "..." marker is never used.
        return prefix + CollectionsKt.joinToString(pairs, "&", "", "", -1, "...", null);
    }
}
