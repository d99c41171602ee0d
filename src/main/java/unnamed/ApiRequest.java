/*
 * Base class for SDK tasks that send one API request and handle its reply. run builds the request
 * and sends it with a ResponseHandler bound to this task. The reply JSON comes back through
 * dispatchResponse into processResponse. That method parses the reply, applies its settings to the
 * SDK, and passes a non-null ApiResponse to the subclass's onResponse.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest extends SdkTask {

	public ApiRequest(String name, CoreSdk sdk) {
		super(name, sdk);
	}

	public abstract boolean isReady();

	public abstract void onResponse(ApiResponse response);

	@Override
	public int getTimeoutMillis() {
		// The timeout is read from SDK settings on each call.
		return sdk.get(SettingKeys.REQUEST_TIMEOUT_MILLIS).intValue();
	}

	@Override
	public void run() {
		sendRequest(buildRequest(), new ResponseHandler(this));
	}

	public static void dispatchResponse(ApiRequest request, JSONObject responseJson) {
		request.processResponse(responseJson);
	}

	public final void processResponse(JSONObject responseJson) {
		ApiResponse response = parseResponse(responseJson);
		if (response == null) {
			return;
		}
		onResponse(response);
	}

	public final ApiResponse parseResponse(JSONObject responseJson) {
		JSONObject payload;
		try {
			payload = ResponseProcessor.extractPayload(responseJson);
			// The payload is pulled out first; then the payload, the whole response and its extras
			// are applied to sdk state in that order.
			ResponseProcessor.applyPayload(payload, sdk);
			ResponseProcessor.applyResponse(responseJson, sdk);
			ResponseProcessor.applyResponseExtras(responseJson, sdk);
		} catch (JSONException e) {
			logError("Unable to parse API response", e);
			// A null here makes processResponse skip onResponse entirely.
			return null;
		}

		// Params and result both fall back to defaults when missing
		Map<String, String> params;
		try {
			JSONObject paramsJson = (JSONObject) payload.get("params");
			params = JsonUtils.toStringMap(paramsJson);
		} catch (Throwable t) {
			// This also covers a "params" value that is not a JSON object.
			params = Collections.emptyMap();
		}

		String result;
		try {
			result = payload.getString("result");
		} catch (Throwable t) {
			result = "network_timeout";
		}

		return ApiResponse.create(result, params);
	}
}
