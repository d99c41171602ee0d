package unnamed;

import org.json.JSONObject;

/** Stands in for part of the bundled ad SDK: hands an API request's answer back to the request. */
public class ResponseHandler {
    public final ApiRequest request;

    public ResponseHandler(ApiRequest request) {
        this.request = request;
    }

    public void onResponse(JSONObject response) {
        ApiRequest.dispatchResponse(request, response);
    }
}
