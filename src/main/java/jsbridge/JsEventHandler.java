/*
 * Declares the callback that WebJsBridge calls for each named page event.
 */
package jsbridge;

/**
 * Handles one event that the page sends through WebJsBridge.callAppFunc;
 * registered by name with WebJsBridge.registerListener and called on the main thread.
 */
public interface JsEventHandler {
    void handle(String name, String data, int eventId);
}
