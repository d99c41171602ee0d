/*
 * Holds everything needed to load one ad and, once a response arrives through the
 * AdRequestController listener, starts the load. onResponse wraps the JSON array together with the
 * stored ad unit, format, listeners and activity into an AdLoadTask. It then runs that task on the
 * owner's SDK task manager.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

import org.json.JSONArray;

public class AdLoadRequest implements AdRequestController.Listener {

    public final MediationService owner;

    public final String adUnitId;

    public final MaxAdFormat format;

    public final AdLoadListener listener;

    public final Activity activity;

    public final MaxAdListener adListener;

    public AdLoadRequest(MediationService owner, String adUnitId, MaxAdFormat format, AdLoadListener listener, Activity activity, MaxAdListener adListener) {
        this.owner = owner;
        this.adUnitId = adUnitId;
        this.format = format;
        this.listener = listener;
        this.activity = activity;
        this.adListener = adListener;
    }

    @Override
    public void onResponse(JSONArray response) {
        // The response array is passed on unchanged, and the SDK handle is taken from the owning
        // MediationService through the static getSdk accessor.
        AdLoadTask loadTask = new AdLoadTask(this.adUnitId, this.format, this.listener, response, this.activity, MediationService.getSdk(this.owner), this.adListener);
        MediationService.getSdk(this.owner).getTaskManager().execute(loadTask);
    }
}
