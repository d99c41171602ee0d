/*
 * Gives download code the active network, its roaming state, a mobile size limit and the current
 * time through one object built on a context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device state downloads depend on: network, roaming, size limit, clock. */
public class SystemInfo {
    public final Context context;

    public SystemInfo(Context context) {
        this.context = context;
    }

    public NetworkInfo getActiveNetworkInfo(int uid) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no connectivity service or no active network; isNetworkRoaming then
        // reports false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isNetworkRoaming() {
        NetworkInfo info = getActiveNetworkInfo(0);
        return info != null && info.isRoaming();
    }

    /** No limit over mobile networks. */
    public Long getMaxBytesOverMobile() {
        return null;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
