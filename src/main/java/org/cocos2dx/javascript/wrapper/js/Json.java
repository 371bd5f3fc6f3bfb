/*
 * Wraps one JSONObject; put returns the same builder so calls chain, and build renders the current
 * contents as text.
 */
package org.cocos2dx.javascript.wrapper.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chained builder over a JSONObject, for the events that are sent to script.
 */
public class Json {
    private final JSONObject object = new JSONObject();

    public static Json newObject() {
        return new Json();
    }

    public Json put(String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            // A rejected put leaves that key out and the chain goes on.
            e.printStackTrace();
        }
        return this;
    }

    public String build() {
        return object.toString();
    }
}
