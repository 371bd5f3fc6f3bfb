/*
 * Forwards messages to android.util.Log at the matching level. Each method first rejects a null
 * tag or message; warn accepts a null throwable.
 */
package jsbridge;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class Logger {
    public static final Logger INSTANCE = new Logger();

    public final void debug(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d(tag, message);
    }

    public final void info(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Log.i(tag, message);
    }

    public final void warn(String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // When a throwable is given, its stack trace is appended to the log entry.
        Log.w(tag, message, throwable);
    }

    public final void error(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Log.e(tag, message);
    }
}
