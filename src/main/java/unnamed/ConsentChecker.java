package unnamed;

import android.content.Context;

public class ConsentChecker {
    /** True once the user agreed to personalised ads, until they disagree. */
    public static boolean isAllowed(Context context) {
        return GdprReporter.prefs(context).getBoolean("agree", false);
    }
}
