/*
 * Runnable that computes a value through the zzhc service and stores it in a shared
 * AtomicReference, then wakes threads waiting on that reference.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzhc;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueFetcher implements Runnable {

    public final zzhc service;
    public final AtomicReference result;

    public ValueFetcher(zzhc service, AtomicReference result) {
        this.service = service;
        this.result = result;
    }

    public final void run() {
        // notify needs the reference's monitor. The finally block wakes a waiting thread even if
        // the lookup throws, in which case result keeps its previous value.
        synchronized (this.result) {
            try {
                result.set
                        (this.service.h().b(this.service.l().w(),
                                zzap.R));
            } finally {
                result.notify();
            }
        }
    }

}
