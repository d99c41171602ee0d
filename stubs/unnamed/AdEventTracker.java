package unnamed;

import com.applovin.sdk.AppLovinAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stands in for part of the bundled ad SDK: its ad event tracking, which here keeps the events. */
public final class AdEventTracker {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void trackOpen(String name, String source, String details) {
        events.add("open " + name + " " + source + " " + details);
    }

    public static void trackClose(String name, String source, String details) {
        events.add("close " + name + " " + source + " " + details);
    }

    /** Ads are not wrapped here, so each is its own unwrapped ad. */
    public static AppLovinAd unwrapAd(AppLovinAd ad) {
        return ad;
    }
}
