/*
 * Process-wide registry of WebView page-event listeners. ListenerListLazy creates the list lazily,
 * and it holds weak references, so it does not keep registered listeners alive. Callers add to it
 * and iterate it through getListeners directly.
 */
package jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class WebViewListenerRegistry {

    public static final WebViewListenerRegistry INSTANCE = new WebViewListenerRegistry();
    public static final Lazy listeners$delegate = LazyKt.lazy(ListenerListLazy.INSTANCE);

    /**
     * Returns the shared list itself, so an addition by one caller is seen by all.
     */
    public final ArrayList<WeakReference<WebViewListener>> getListeners() {
        return (ArrayList<WeakReference<WebViewListener>>) listeners$delegate.getValue();
    }

    /**
     * The callbacks mirror WebViewClient's page-start, page-finish and error hooks, with the same
     * parameter types.
     */
    public interface WebViewListener {


        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    }
}
