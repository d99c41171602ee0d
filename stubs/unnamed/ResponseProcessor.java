package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Stands in for part of the bundled ad SDK: reads an API answer; the settings it would apply stay at their defaults here. */
public final class ResponseProcessor {
    public static JSONObject extractPayload(JSONObject response) throws JSONException {
        return response.getJSONObject("payload");
    }

    public static void applyPayload(JSONObject payload, CoreSdk sdk) {
    }

    public static void applyResponse(JSONObject response, CoreSdk sdk) {
    }

    public static void applyResponseExtras(JSONObject response, CoreSdk sdk) {
    }
}
