package jsbridge;

import android.util.Log;

import com.sfsub.jsbridge.JsKit;
import com.sfsub.jsbridge.config.JsRemoteConfig;
import com.sfsub.jsbridge.model.SceneConfigInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public final class ShareConfigFetcher {
    public static final ShareConfigFetcher INSTANCE = new ShareConfigFetcher();
    public static final Lazy cacheDir$delegate = LazyKt.lazy(CacheDirLazy.INSTANCE);
    public static volatile SceneConfigInfo cachedConfig;

    public final File getCacheDir() {
        return (File) cacheDir$delegate.getValue();
    }

    public static final boolean writeCacheInfo(ShareConfigFetcher $this, SceneConfigInfo sceneConfigInfo) {
        Logger logger = Logger.INSTANCE;
        logger.debug("JsBridge","ShareConfigFetcher writeCacheInfo");

        boolean written;
        try {
            String json = JsonUtil.INSTANCE.toJson2(sceneConfigInfo);
            File file = new File($this.getCacheDir(), "scene_config");
            f.y.b_2.c(file, json, null, 2, null);
            written = true;
        } catch (Exception e) {
            String tag = "JsBridge";
            String message = "write cache info error";
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(message, "message");
            Log.e(tag, message, e);
            written = false;
        }

        return written;
    }

    public final void fetchSceneConfig(Map<String, String> extras, Function0<Unit> callback) {
        Logger logger = Logger.INSTANCE;
        logger.debug("JsBridge","fetch scene config");
        kotlinx.coroutines.v0 scope = kotlinx.coroutines.v0.e;

        // load the cached config first, then request a fresh one
        kotlinx.coroutines.c_2.b(
                scope,
                kotlinx.coroutines.m0.b(),
                null,
                new ReadCacheInfoJob(null),
                2,
                null
        );

        JsRemoteConfig remoteConfig = JsKit.INSTANCE.getConfig();
        Object job;

        if (remoteConfig == null) {
            job = null;
        } else {
             job =
                     kotlinx.coroutines.c_2.b(
                            scope,
                            kotlinx.coroutines.m0.b(),
                            null,
                            new FetchSceneConfigJob(remoteConfig, extras, callback, null),
                            2,
                            null);
        }


        if (job == null) {
            logger.warn("JsBridge","jsBridgeConfig is null", null);
        }
    }

    public static void fetchSceneConfigDefault(ShareConfigFetcher $this, Map extras, Function0 callback, int mask) {
        if ((mask & 1) != 0) {
            extras = null;
        }

        // the callback is not passed on
        $this.fetchSceneConfig(extras, null);
    }

    public static final String buildUrl(ShareConfigFetcher $this, String url, Map params) throws UnsupportedEncodingException {
        String prefix = Intrinsics.stringPlus(url, '?');


        ArrayList pairs = new ArrayList(params.size());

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

        return prefix + CollectionsKt.joinToString$default((Iterable) pairs, (CharSequence) "&", (CharSequence) null, (CharSequence) null, 0, (CharSequence) null, (Function1) null, 62, (Object) null);
    }
}
