/*
 * Two-way bridge between a WebView page and native handlers. Page script calls callAppFunc, which
 * is posted to the main thread and routed by name to a JsEventHandler registered with
 * registerListener. Native code calls callJs, which posts evaluateJs to the main thread for the
 * WebView if it is still reachable. The main-looper Handler runs all dispatch and script
 * evaluation in posting order.
 */
package jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class WebJsBridge {
    /**
     * Keyed by operation name, with one handler per name.
     */
    public final HashMap<String, JsEventHandler> eventListeners;
    public final Handler handler;
    /**
     * Weak, so this bridge does not by itself keep the WebView reachable.
     */
    public final WeakReference<WebView> webViewRef;


    public static final void dispatchEvent(WebJsBridge bridge, String optName, String data, int eventId) {
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        Intrinsics.checkNotNullParameter(optName, "optName");
        Intrinsics.checkNotNullParameter(data, "data");
        // An unknown name only logs a warning, and the event is dropped with no reply to the page.
        if (!bridge.eventListeners.containsKey(optName)) {
            String warnMsg = "NoEvent execute , name = " + optName + " , data = " + data + " , eventId = " + eventId;
            String tag = "JsBridge";
            Log.w(tag,warnMsg);

        } else {

            JsEventHandler listener = bridge.eventListeners.get(optName);
            if (listener != null) {
                listener.handle(optName, data, eventId);
            }
        }
    }
    public static final void evaluateJs(WebView webView, String jsStr) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(jsStr, "jsStr");
        // The script's result is only logged through onJsCallback.
        webView.evaluateJavascript(jsStr, WebJsBridge::onJsCallback);
    }

    public static final void onJsCallback(String result) {
        Logger logger = Logger.INSTANCE;
        String tag = "JsBridge";
        String message = "onAppFuncCallback js callback " + result;
        logger.info(tag,message);
    }

    /**
     * The Handler is bound to the main looper so posted work runs on the UI thread, where WebView
     * calls must happen.
     */
    public WebJsBridge(WebView webView) {

        webViewRef = new WeakReference(webView);
        handler = new Handler(Looper.getMainLooper());
        eventListeners = new HashMap();
    }

    /**
     * A second registration for the same name replaces the first.
     */
    public final void registerListener(String eventName,JsEventHandler iEvent) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(iEvent, "iEvent");

        eventListeners.put(eventName, iEvent);
    }

    /**
     * WebView invokes JavascriptInterface methods on a background thread, so dispatch is posted to
     * the main-thread handler instead of running here.
     */
    @JavascriptInterface
    public final void callAppFunc(String optName, String data, int eventId) {
        Intrinsics.checkNotNullParameter(optName, "optName");
        Intrinsics.checkNotNullParameter(data, "data");

        Logger logger = Logger.INSTANCE;
        String message = "callAppFunc name:" + optName + "---data=" + data + "---eventId:" + eventId;
        logger.debug("JsBridge",message);


        handler.post(() -> {
         dispatchEvent(this,optName,data, eventId);
        });
    }

    public final void callJs(String jsStr) {
        Intrinsics.checkNotNullParameter(jsStr, "jsStr");
        // The posted task holds the WebView strongly until it runs; if the WebView has already
        // been collected, the script is dropped without any log.
        WebView webView = this.webViewRef.get();
        if (webView != null) {
            Logger logger = Logger.INSTANCE;
            String message = "call js=" + jsStr;
            logger.debug("JsBridge",message);
            handler.post(() -> {
              evaluateJs(webView,jsStr);
            });
        }
    }

    /**
     * Exposed to page script; only logs the message.
     */
    @JavascriptInterface
    public final void onCallBackToWeb(String message) {
        Intrinsics.checkNotNullParameter(message, "message");

        Logger logger = Logger.INSTANCE;
        logger.debug("JsBridge","onCallBackToWeb: " + message);
    }
}
