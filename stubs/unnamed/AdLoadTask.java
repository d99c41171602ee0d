package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

import org.json.JSONArray;

/** Stands in for part of the bundled ad SDK: the task that loads an ad from the networks a response names; it keeps what it is given. */
public class AdLoadTask implements Runnable {
    public final String adUnitId;
    public final MaxAdFormat format;
    public final AdLoadListener listener;
    public final JSONArray response;
    public final Activity activity;
    public final CoreSdk sdk;
    public final MaxAdListener adListener;

    public AdLoadTask(String adUnitId, MaxAdFormat format, AdLoadListener listener, JSONArray response, Activity activity, CoreSdk sdk, MaxAdListener adListener) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.listener = listener;
        this.response = response;
        this.activity = activity;
        this.sdk = sdk;
        this.adListener = adListener;
    }

    @Override
    public void run() {
        // No ad networks here: the load ends with what the task was given.
    }
}
