package unnamed;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stands in for part of the bundled ad SDK: its JSON helpers. */
public final class JsonUtils {
    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
