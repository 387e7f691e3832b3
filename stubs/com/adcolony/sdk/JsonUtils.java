// Stand-in for the AdColony SDK's JSON helpers: read a string ("" when missing) and put one, swallowing errors.
package com.adcolony.sdk;

import org.json.JSONException;
import org.json.JSONObject;

class JsonUtils {
    static String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    static boolean putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
