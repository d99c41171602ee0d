package unnamed;

import android.text.TextUtils;
import android.util.Log;

/** Stat reports of the OAID lookup: each report is logged as its name and values. */
public final class OaidStats {
    public static final String TAG = "_qa";

    public static void report(String name, String... values) {
        Log.i(TAG, name + ":" + TextUtils.join(",", values));
    }
}
