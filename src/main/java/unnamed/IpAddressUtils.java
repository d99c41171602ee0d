package unnamed;

import java.util.regex.Pattern;

/** Tells literal IP addresses from host names. */
public final class IpAddressUtils {
    /** An IPv6 literal holds a colon; an IPv4 literal only digits and dots. */
    public static final Pattern IP_ADDRESS = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    public static boolean isIpAddress(String host) {
        return IP_ADDRESS.matcher(host).matches();
    }
}
