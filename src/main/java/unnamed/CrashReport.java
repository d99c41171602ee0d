package unnamed;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One crash: the throwable, the thread it came from, its type and the custom data the collectors
 * add through getCustomData().
 */
public class CrashReport {
    public final CrashType type;
    public final Thread thread;
    public final Throwable throwable;
    public final long time = System.currentTimeMillis();
    private final CrashReportData data = new CrashReportData();

    public CrashReport(CrashType type, Thread thread, Throwable throwable) {
        this.type = type;
        this.thread = thread;
        this.throwable = throwable;
    }

    /** The custom data every collector fills. */
    public CrashReportData getCustomData() {
        return data;
    }

    /** The report as sent: a null custom value stays in as JSON null. */
    public JSONObject toJson(Context context) throws JSONException {
        JSONObject custom = new JSONObject();
        synchronized (data) {
            for (Map.Entry<String, String> e : data.values.entrySet()) {
                custom.put(e.getKey(), JSONObject.wrap(e.getValue()));
            }
        }
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        return new JSONObject()
                .put("type", type.value)
                .put("time", time)
                .put("package", context.getPackageName())
                .put("model", Build.MODEL)
                .put("sdk_int", Build.VERSION.SDK_INT)
                .put("thread", thread.getName())
                .put("exception", throwable.getClass().getName())
                .put("message", throwable.getMessage())
                .put("stack", stack.toString())
                .put("data", custom);
    }

    /** Key/value strings added by the collectors; a later value for a key replaces the earlier. */
    public static class CrashReportData {
        private final Map<String, String> values = new LinkedHashMap<>();

        public synchronized void put(String key, String value) {
            values.put(key, value);
        }
    }
}
