// Stand-in for the SDK's JSON helpers (outside code, not served).
package sdk.app.util;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonUtils {

    /**
     * null for null or for text that isn't a JSON object.
     */
    public static JSONObject parseJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The object's string, whole-number, decimal and boolean values; empty for null or invalid text.
     */
    public static Bundle jsonToBundle(String json) {
        Bundle bundle = new Bundle();
        JSONObject object = parseJson(json);
        if (object == null) {
            return bundle;
        }
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer || value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            }
        }
        return bundle;
    }
}
