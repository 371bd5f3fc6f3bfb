package jsbridge;

import android.util.Log;

import com.sfsub.jsbridge.model.SceneConfigInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

@DebugMetadata(f = "ShareConfigFetcher.kt", l = {}, m = "invokeSuspend", c = "com.sfsub.jsbridge.sharepopup.ShareConfigFetcher$fetchSceneConfig$1")
public final class ReadCacheInfoJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public ReadCacheInfoJob(Continuation $completion) {
        super(2, $completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ReadCacheInfoJob job = new ReadCacheInfoJob(completion);
        return job;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((ReadCacheInfoJob) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object $result) {

        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        ResultKt.throwOnFailure($result);

        ShareConfigFetcher fetcher = ShareConfigFetcher.INSTANCE;
        Logger logger = Logger.INSTANCE;
        logger.error("JsBridge","ShareConfigFetcher readCacheInfo");

        SceneConfigInfo cacheInfo = null;
        try {
            File cacheFile = new File(fetcher.getCacheDir(), "scene_config");
            if (cacheFile.exists()) {
                Charset charset = Charsets.UTF_8;
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile), charset), 8192);
                String json;
                try {
                    json = TextStreamsKt.readText(reader);
                } catch (Throwable readError) {
                    CloseableKt.closeFinally(reader, readError);
                    throw readError;
                }
                CloseableKt.closeFinally(reader, null);
                reader.close();
                cacheInfo = JsonUtil.INSTANCE.fromJson2(json, SceneConfigInfo.class);
            }
        } catch (IOException e) {
            String tag = "JsBridge";
            String message = "read cache info error";
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(message, "message");
            Log.e(tag,message, e);
        }

        ShareConfigFetcher.cachedConfig = cacheInfo;

        return Unit.INSTANCE;
    }
}
