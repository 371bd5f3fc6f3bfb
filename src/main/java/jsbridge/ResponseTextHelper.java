/*
 * Turns Base64 text back into the UTF-8 string it encodes.
 */
package jsbridge;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.StandardCharsets;

/**
 * The server sends the "data" of its answers as Base64 of the UTF-8 JSON text.
 */
public final class ResponseTextHelper {
    public static final ResponseTextHelper INSTANCE = new ResponseTextHelper();

    public final String decode(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        // DEFAULT tolerates line breaks in the input; text that is not valid Base64 makes decode
        // throw IllegalArgumentException.
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
