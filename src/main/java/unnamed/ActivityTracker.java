/*
 * Maps window tokens to activity names so that crash reports can tell which activity a bad-token
 * crash came from. The constructor registers this object for lifecycle callbacks. Each destroyed
 * activity adds its token string and simple class name to a bounded map. onUncaughtException later
 * parses the token out of a BadTokenException message, looks it up, and attaches the name to the
 * report's custom data.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;

public class ActivityTracker extends CrashHandler implements Application.ActivityLifecycleCallbacks {
	public Map<String, String> activityTokens;

	public ActivityTracker(Application app) {
		// The map is bounded to 50 entries through createLruMap.
		activityTokens = createLruMap(50);
		app.registerActivityLifecycleCallbacks(this);
	}

	public static <K, V> Map<K, V> createLruMap(final int maxCapacity) {
		// The initial capacity is maxCapacity * 10 / 7 with integer division, so 50 gives 71;
		// maxCapacity itself is passed on as the bound.
		return new LruMap<K, V>(maxCapacity * 10 / 7, 0.7f, true, maxCapacity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Any failure here, such as a missing window or token, is swallowed, so destroy callbacks
		// never throw.
		try {
			Window window = activity.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			IBinder windowToken = layoutParams.token;
			String tokenStr = windowToken.toString();
			String className = activity.getClass().getSimpleName();
			activityTokens.put(tokenStr, className);
		} catch (Throwable e) {
		}
	}

	@Override
	public void onUncaughtException(CrashReport report, Thread thread, Throwable t) {
		if (t.getClass().getSimpleName().contains("BadTokenException")) {
			String token = t.getMessage();
			// If "token " is absent, indexOf returns -1 and start becomes 5, which the start >= 6
			// test rejects. For "token android.os.BinderProxy@1a2b is not valid" the substring is
			// "android.os.BinderProxy@1a2b".
			int start = token.indexOf("token ") + 6;
			int end = token.indexOf(" is not valid");
			if (start >= 6 && end >= 0 && end >= start) {
				token = token.substring(start, end);
				// The result may be null when the token was never recorded; the null is still
				// logged and stored.
				String activityName = activityTokens.get(token);
				Log.e("collector.token", "BadTokenException at #" + activityName);
				report.getCustomData().put("windowActivity", activityName);
			}
		}
	}
}
