/*
 * Runnable that holds a measurement service, a zzn callback, an app id, an origin and a flag, then
 * passes the last four to a on the object returned by the service's zza.B() when run.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzn;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class UserPropertiesTask
        implements Runnable {

    public final AppMeasurementDynamiteService service;
    public final zzn callback;
    public final String appId;
    public final String origin;
    public final boolean enabled;

    public UserPropertiesTask(AppMeasurementDynamiteService service, zzn callback, String appId, String origin,
                              boolean enabled) {
        this.service = service;
        this.callback = callback;
        this.appId = appId;
        this.origin = origin;
        this.enabled = enabled;
    }

    /**
     * All arguments are captured at construction, so run uses those values even if it executes
     * later on another thread.
     */
    public final void run() {
        this.service.zza.B()
                .a(this.callback, this.appId, this.origin,
                        this.enabled);
    }

}
