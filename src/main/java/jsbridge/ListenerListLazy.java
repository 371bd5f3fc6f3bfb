/*
 * Produces the empty list behind WebViewListenerRegistry.getListeners; its lazy delegate calls
 * this once and shares the result. Entries are weak references, so the list alone keeps no
 * WebViewListener reachable.
 */
package jsbridge;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ListenerListLazy extends Lambda<ArrayList<WeakReference<WebViewListenerRegistry.WebViewListener>>> implements Function0<ArrayList<WeakReference<WebViewListenerRegistry.WebViewListener>>> {
    public static final ListenerListLazy INSTANCE = new ListenerListLazy();

    public ListenerListLazy() {
        super(0);
    }

    @Override
    public final ArrayList<WeakReference<WebViewListenerRegistry.WebViewListener>> invoke() {
        return new ArrayList();
    }
}
