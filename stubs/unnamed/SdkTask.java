package unnamed;

import org.json.JSONObject;

/** Stands in for part of the bundled ad SDK: the base of its tasks. With no ad server here, a sent request and its handler are kept. */
public abstract class SdkTask implements Runnable {
    public final String name;
    protected final CoreSdk sdk;
    public JSONObject sentRequest;
    public ResponseHandler sentHandler;

    public SdkTask(String name, CoreSdk sdk) {
        this.name = name;
        this.sdk = sdk;
    }

    public abstract int getTimeoutMillis();

    public JSONObject buildRequest() {
        return new JSONObject();
    }

    public void sendRequest(JSONObject request, ResponseHandler handler) {
        sentRequest = request;
        sentHandler = handler;
    }

    public void logError(String message, Throwable th) {
        Logger.logError(name, message, th);
    }
}
