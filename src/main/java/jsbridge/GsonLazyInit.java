/*
 * Builds the shared Gson for JsonUtil when its lazy delegate first needs one. serializeNulls
 * writes null fields as explicit JSON nulls instead of dropping them.
 */
package jsbridge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GsonLazyInit extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonLazyInit INSTANCE = new GsonLazyInit();

    public GsonLazyInit() {
        super(0);
    }

    @Override
    public final Gson invoke() {
        return (new GsonBuilder()).serializeNulls().create();
    }
}
