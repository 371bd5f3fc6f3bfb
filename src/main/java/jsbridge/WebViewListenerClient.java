/*
 * A WebViewClient that relays four page callbacks to every listener still reachable in
 * WebViewListenerRegistry. Each callback collects the live listeners into a fresh list, then calls
 * them in registry order with the same arguments. The default WebViewClient behaviour is never
 * invoked.
 */
package jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Hands the page events of a WebView on to the listeners held in WebViewListenerRegistry.
 */
public class WebViewListenerClient extends WebViewClient {

    /**
     * Iterates over a copy of the registry list, so a listener that registers or unregisters
     * during a callback does not disturb this loop. Null and cleared references are skipped but
     * left in the registry.
     */
    private static ArrayList<WebViewListenerRegistry.WebViewListener> heldListeners() {
        ArrayList<WebViewListenerRegistry.WebViewListener> held = new ArrayList();
        for (WeakReference<WebViewListenerRegistry.WebViewListener> ref : new ArrayList<>(WebViewListenerRegistry.INSTANCE.getListeners())) {
            WebViewListenerRegistry.WebViewListener listener = ref == null ? null : ref.get();
            if (listener != null) {
                held.add(listener);
            }
        }
        return held;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The list is rebuilt for every event, so a listener registered between two callbacks
        // receives the later one.
        for (WebViewListenerRegistry.WebViewListener listener : heldListeners()) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (WebViewListenerRegistry.WebViewListener listener : heldListeners()) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        for (WebViewListenerRegistry.WebViewListener listener : heldListeners()) {
            listener.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        for (WebViewListenerRegistry.WebViewListener listener : heldListeners()) {
            listener.onReceivedError(view, request, error);
        }
    }
}
