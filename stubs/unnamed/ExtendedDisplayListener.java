package unnamed;

import com.applovin.sdk.AppLovinAdDisplayListener;

/** Stands in for part of the bundled ad SDK: a display listener that is also told of display failures. */
public interface ExtendedDisplayListener extends AppLovinAdDisplayListener {
    void onAdDisplayFailed(String message);
}
