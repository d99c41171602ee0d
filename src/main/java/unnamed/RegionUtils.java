package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class RegionUtils {
    /** The EU, the EEA, the United Kingdom and Switzerland, where consent rules apply. */
    private static final Set<String> EUROPE = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "UK", "CH"));

    public static boolean isEurope(String countryCode) {
        return countryCode != null && EUROPE.contains(countryCode.trim().toUpperCase(Locale.US));
    }
}
