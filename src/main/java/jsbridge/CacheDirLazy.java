/*
 * Resolves the folder that holds the share-config cache. It is the "sh_config" directory under the
 * application's files directory, found through the bridge config and created when missing.
 * ShareConfigFetcher wraps this in a lazy delegate, so the lookup and mkdir run once per process
 * and every later caller gets the same File.
 */
package jsbridge;

import android.app.Application;

import com.sfsub.jsbridge.JsKit;
import com.sfsub.jsbridge.config.JsBridgeConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class CacheDirLazy extends Lambda<File> implements Function0<File> {
    public static final CacheDirLazy INSTANCE = new CacheDirLazy();

    public CacheDirLazy() {
        super(0);
    }

    @Override
    public final File invoke() {
        JsBridgeConfig config = JsKit.INSTANCE.getBridgeConfig();

        Application application = config == null ? null : config.getApplication();
        File cacheDir = application == null ? null : application.getFilesDir();

        File dir = new File(cacheDir,"sh_config");
        if (!dir.exists()) {
            dir.mkdir();
        }

        return dir;
    }
}
