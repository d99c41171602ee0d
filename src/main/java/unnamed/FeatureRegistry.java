package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The features the game uses; they are reported with the activation request. */
public class FeatureRegistry {
    static final Set<String> FEATURES = new CopyOnWriteArraySet<>();

    public static void register(String[] features) {
        for (String feature : features) {
            FEATURES.add(feature);
        }
    }
}
