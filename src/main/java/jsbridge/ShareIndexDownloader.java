/*
 * Coroutine body that downloads a share index page and stores it on disk. It fetches the URL with
 * the given headers through HttpFetcher, asks CachePathResolver where that URL's copy belongs, and
 * writes the body there, creating parent folders and the file as needed. Empty responses and
 * unresolvable paths are skipped. Any exception is logged and swallowed, so the coroutine always
 * completes with Unit.
 */
package jsbridge;

import android.text.TextUtils;
import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

@DebugMetadata(
        f = "ShareIndexCache.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.sfsub.jsbridge.sharepopup.ShareIndexCache$downloadIndexAndCache$1"
)
public final class ShareIndexDownloader extends SuspendLambda implements Function2<Object, Object, Object> {
    // Used both for the request and as the key that CachePathResolver turns into a file path.
    public final String url;

    // Request headers passed to HttpFetcher; also logged in full.
    public final Map<String, String> headers;

    public ShareIndexDownloader(String url, Map<String, String> headers, Continuation $completion) {
        super(2, $completion);
        this.url = url;
        this.headers = headers;
    }

    @Override
    public final Continuation create(Object $result, Continuation completion) {
        // A fresh instance per start, carrying the same url and headers.
        return new ShareIndexDownloader(url,headers,completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((ShareIndexDownloader)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {

        ResultKt.throwOnFailure($result);

        try {
            Logger logger = Logger.INSTANCE;

            String requestUrl = this.url;
            Map requestHeaders = headers;

            StringBuilder builder = new StringBuilder();
            builder.append("downloadIndexAndCache url: ");
            builder.append(requestUrl);
            builder.append(", header: ");
            builder.append(requestHeaders);

            String logMessage = builder.toString();
            logger.debug("JsBridge",logMessage);

            CachePathResolver resolver = CachePathResolver.INSTANCE;
            String response = HttpFetcher.fetch$default(HttpFetcher.INSTANCE, requestUrl, requestHeaders, null, false, 12).body;

            // A missing body is treated like an empty one.
            String realResp = response != null ? response : "";



            // Returning here leaves any previously cached copy untouched.
            if (TextUtils.isEmpty(realResp)) {
                return Unit.INSTANCE;
            }



            String cachePath = resolver.resolve(this.url);



            // A null path means the URL has no cache location, so the downloaded body is
            // discarded.
            if (cachePath != null) {
                File destFile = new File(cachePath);
                File destDir = destFile.getParentFile();

                if (destDir != null && !destDir.exists()) {
                    destDir.mkdirs();
                }
                if (!destFile.exists()) {
                    destFile.createNewFile();
                }

                // FileWriter truncates the existing file and uses the platform default charset;
                // try-with-resources closes it even when the write throws.
                try (FileWriter fileWriter = new FileWriter(destFile)) {
                    fileWriter.write(realResp);
                }
            }


        } catch (Exception e) {
            // Logs only the exception message, without the stack trace.
            String tag =  "JsBridge";
            String message ="downloadIndexAndCache: " + e.getMessage();

            Log.e(tag,message, null);
        }

        return Unit.INSTANCE;
    }
}
