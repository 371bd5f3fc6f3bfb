/*
 * Coroutine body that loads the last saved scene config from the "scene_config" file in
 * ShareConfigFetcher's cache directory and publishes it as ShareConfigFetcher.cachedConfig.
 * fetchSceneConfig launches it on the IO dispatcher alongside the network fetch, and neither job
 * waits for the other. The file it reads is the one FetchSceneConfigJob writes through
 * writeCacheInfo.
 */
package jsbridge;

import android.util.Log;

import com.sfsub.jsbridge.model.SceneConfigInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

@DebugMetadata(f = "ShareConfigFetcher.kt", l = {}, m = "invokeSuspend", c = "com.sfsub.jsbridge.sharepopup.ShareConfigFetcher$fetchSceneConfig$1")
public final class ReadCacheInfoJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public ReadCacheInfoJob(Continuation $completion) {
        super(2, $completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Captures no state, so each start needs only the completion.
        return new ReadCacheInfoJob(completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((ReadCacheInfoJob) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object $result) {

        ResultKt.throwOnFailure($result);

        ShareConfigFetcher fetcher = ShareConfigFetcher.INSTANCE;
        Logger logger = Logger.INSTANCE;
        logger.error("JsBridge","ShareConfigFetcher readCacheInfo");

        // Stays null when the file is missing, unreadable or unparsable.
        SceneConfigInfo cacheInfo = null;
        try {
            File cacheFile = new File(fetcher.getCacheDir(), "scene_config");
            if (cacheFile.exists()) {
                // Reads as UTF-8, the same charset writeCacheInfo uses.
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile), Charsets.UTF_8), ConstantsKt.DEFAULT_BUFFER_SIZE);
                String json;
                try {
                    // closeFinally closes the reader on both paths and attaches any close error to
                    // a read error instead of hiding it.
                    json = TextStreamsKt.readText(reader);
                } catch (Throwable readError) {
                    CloseableKt.closeFinally(reader, readError);
                    throw readError;
                }
                CloseableKt.closeFinally(reader, null);
                // Uses the plain Gson rather than SceneConfigAdapter because the cache holds data
                // as the ordinary array that toJson produced; a parse failure returns null instead
                // of throwing.
                cacheInfo = JsonUtil.INSTANCE.fromJson(json, SceneConfigInfo.class);
            }
        } catch (IOException e) {
            String tag = "JsBridge";
            String message = "read cache info error";
            Log.e(tag,message, e);
        }

        // Assigned unconditionally, so an absent or unreadable cache file resets cachedConfig to
        // null.
        ShareConfigFetcher.cachedConfig = cacheInfo;

        return Unit.INSTANCE;
    }
}
