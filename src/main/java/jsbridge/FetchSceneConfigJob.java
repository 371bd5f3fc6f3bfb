/*
 * Coroutine body that requests a fresh scene config from the remote host and, when that succeeds,
 * saves and publishes it. It builds query parameters from the app package and selected extras, and
 * ShareConfigFetcher.buildUrl assembles the URL from them. It fetches through HttpFetcher and
 * parses with JsonUtil.SceneConfigAdapter, then writes the result to the cache file before setting
 * ShareConfigFetcher.cachedConfig and invoking the callback. ShareConfigFetcher.fetchSceneConfig
 * launches it on the IO dispatcher, and every failure is logged and swallowed, which leaves the
 * previous cachedConfig in place.
 */
package jsbridge;

import android.app.Application;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.sfsub.jsbridge.JsKit;
import com.sfsub.jsbridge.config.JsBridgeConfig;
import com.sfsub.jsbridge.config.JsRemoteConfig;
import com.sfsub.jsbridge.model.SceneConfigInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@DebugMetadata(f = "ShareConfigFetcher.kt", l = {}, m = "invokeSuspend", c = "com.sfsub.jsbridge.sharepopup.ShareConfigFetcher$fetchSceneConfig$2$1")
public final class FetchSceneConfigJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Source of the share-config host; never null here, because fetchSceneConfig only launches
    // this job when it has a remote config.
    public final JsRemoteConfig remoteConfig;
    // Optional caller values; only the keys pub, subpub, subanm, ver and uid are forwarded, and a
    // null map forwards none.
    public final Map<String, String> extras;
    // Run only after a successful parse and cache write; may be null.
    public final Function0<Unit> callback;

    public FetchSceneConfigJob(JsRemoteConfig remoteConfig, Map<String, String> extras, Function0<Unit> callback, Continuation $completion) {
         super(2, $completion);
        this.remoteConfig = remoteConfig;
         this.extras = extras;
        this.callback = callback;
    }


    @Override
    public final Continuation create(Object $result, Continuation completion) {
        // Each coroutine start gets a fresh instance carrying the same inputs; the first argument
        // is unused.
        return new FetchSceneConfigJob(remoteConfig, extras, callback, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((FetchSceneConfigJob)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {

         ResultKt.throwOnFailure($result);

         try {
            // Stays null when the bridge config or its application is missing, and then the pkg
            // parameter is simply left out.
            String packageName = null;

             JsBridgeConfig config = JsKit.INSTANCE.getBridgeConfig();

             if (config != null){


                 Application application = config.getApplication();

                 if (application != null){

                     packageName = application.getPackageName();
                 }
             }

            ShareConfigFetcher fetcher = ShareConfigFetcher.INSTANCE;
            String url = Intrinsics.stringPlus(remoteConfig.getShareConfigHost(), "/update/get_scene_config");
            // Only non-null values are put here, so buildUrl never gets an empty entry from this
            // job; for example, package "p" with extras {ver="3"} yields pkg=p and ver=3, in
            // HashMap order.
            HashMap params = new HashMap();
            if (packageName != null) {
                params.put("pkg", packageName);
            }

            if (extras != null) {
                String pub = extras.get("pub");

                if (pub != null) {
                    params.put("pub", pub);
                }
            }

            if (extras != null) {
                String subPub = extras.get("subpub");

                if (subPub != null) {
                    params.put("subpub", subPub);
                }
            }

            if (extras != null) {
                String subAnm = extras.get("subanm");

                if (subAnm != null) {
                    params.put("subanm", subAnm);
                }
            }

            if (extras != null) {
                String version = extras.get("ver");

                if (version != null) {
                    params.put("ver",version);
                }
            }

            if (extras != null) {
                String uid = extras.get("uid");

                if (uid != null) {
                    params.put("uid",uid);
                }
            }

            String httpUrl = ShareConfigFetcher.buildUrl(fetcher, url, params);
            Logger logger = Logger.INSTANCE;
            logger.debug("JsBridge","config fetch url: " + httpUrl);

            HttpFetcher.DataHolder response = HttpFetcher.fetch$default(HttpFetcher.INSTANCE, httpUrl, null, null, true, 6);

            // A null body passes through String.valueOf as the text "null", which Gson parses to a
            // null result, so a missing body ends with sceneConfigInfo null rather than an
            // exception.
            String result = response.body;
            logger.debug("JsBridge","config fetch result: " + result);


            String json = String.valueOf(result);
            SceneConfigInfo sceneConfigInfo;
            try {
                // The adapter's custom deserializer decodes the encoded data field and returns
                // null on its own failures; this catch only covers text that Gson cannot tokenize
                // at all.
                sceneConfigInfo = JsonUtil.SceneConfigAdapter.gson.fromJson(json, SceneConfigInfo.class);
            } catch (JsonSyntaxException e) {
                String tag = "JsBridge";
                String message = "gson toBean parse error:" + e;
                Log.e(tag, message, null);
                sceneConfigInfo = null;
            }


             // A null parse result leaves both the cache file and cachedConfig untouched.
             if (sceneConfigInfo != null) {
                 logger.debug("JsBridge","config fetch info: " + sceneConfigInfo);

                 // Writing first means cachedConfig and the callback only ever reflect a config
                 // that also reached disk; when the write fails, the cache file is deleted so a
                 // later read cannot load data older than this fetch.
                 if (ShareConfigFetcher.writeCacheInfo(fetcher, sceneConfigInfo)) {
                     ShareConfigFetcher.cachedConfig = sceneConfigInfo;
                     if (callback != null) {
                         callback.invoke();
                    }
                 } else {
                     logger.error("JsBridge","something error unexpected: delete all cache");
                     (new File(fetcher.getCacheDir(), "scene_config")).delete();
                 }
             }

            // May log a value from an earlier cache read or fetch when this run produced nothing.
            logger.debug("JsBridge","sceneConfigInfo: " + ShareConfigFetcher.cachedConfig);
        } catch (Exception e) {
            String tag = "JsBridge";
            String message = "fetchSceneConfig error: " + e.getMessage();
            Log.e(tag,message, null);
        }

        return Unit.INSTANCE;
    }
}
