/*
 * Builds a script call and hands it to the engine.
 */
package org.cocos2dx.javascript.wrapper.js;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Sends events to the game's script through the engine's evaluator.
 */
public class JsApi {

    /**
     * json is the event's JSON text; it is handed to script as an object literal.
     */
    public static void callBackEvent(String event, String json) {
        // For example, event X and json {"code":0} give JsApi.callBackEvent("X", {"code":0}); json
        // is inserted as is, so it must be a valid script expression.
        Cocos2dxJavascriptJavaBridge.evalString("JsApi.callBackEvent(\"" + event + "\", " + json + ");");
    }
}
