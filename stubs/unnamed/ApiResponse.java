package unnamed;

import java.util.Map;

/** Stands in for part of the bundled ad SDK: a parsed API answer, its result and parameters. */
public class ApiResponse {
    public final String result;
    public final Map<String, String> params;

    private ApiResponse(String result, Map<String, String> params) {
        this.result = result;
        this.params = params;
    }

    public static ApiResponse create(String result, Map<String, String> params) {
        return new ApiResponse(result, params);
    }
}
