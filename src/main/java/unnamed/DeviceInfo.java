/*
 * Picks a country code from telephony data, falling back to the locale.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceInfo {
    /** The SIM's country, else the network's, else the locale's; upper case ISO 3166 code. */
    public static String getCountryCode(Context context) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = tm.getNetworkCountryIso();
            }
        }
        // This also covers devices without telephony, where tm is null.
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.US makes the upper-casing independent of the device language; for example, "us"
        // gives "US".
        return country == null ? "" : country.toUpperCase(Locale.US);
    }
}
