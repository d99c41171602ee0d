package unnamed;

import android.text.TextUtils;
import android.util.Log;

/** Stat reports of the OAID lookup: each report is logged as its name and values. */
public final class _qa {
    public static final String TAG = "_qa";

    public static void a(String name, String... values) {
        Log.i(TAG, name + ":" + TextUtils.join(",", values));
    }
}
