/*
 * Tests two Runnables. ValueFetcher stores the value that the core's config lookup gives for
 * zzap.R, and wakes a thread waiting on the result reference even when the lookup throws.
 * CallbackRemover takes only its own connection out of the service's map, which is keyed by
 * callback binder.
 */
package unnamed;

import static com.sylatec.example.GameExample.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Binder;

import androidx.media.MediaBrowserServiceCompat;

import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzhc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesFragmentsTest {
    /** Runs the fetcher while another thread waits on the reference; returns once that thread woke. */
    private static void fetchWithWaiter(zzhc core, AtomicReference<Object> result) throws Exception {
        // The waiter blocks on the reference's monitor, the object ValueFetcher is expected to
        // notify.
        Thread waiter = new Thread(() -> {
            synchronized (result) {
                try {
                    result.wait();
                } catch (InterruptedException ignored) {
                }
            }
        });
        // Daemon, so a waiter that is never woken cannot keep the JVM alive.
        waiter.setDaemon(true);
        waiter.start();
        // Waiting for the WAITING state ensures the waiter is inside wait before run can notify; a
        // notify sent earlier would be lost and the waiter would hang.
        await(() -> waiter.getState() == Thread.State.WAITING);
        try {
            new ValueFetcher(core, result).run();
        } finally {
            waiter.join(5000);
            assertFalse("waiter still waiting", waiter.isAlive());
        }
    }

    @Test
    public void valueFetcherStoresValueAndWakesWaiterAlsoWhenLookupThrows() throws Exception {
        zzhc core = new zzhc();
        core.appId = "app";
        core.config = (appId, flag) -> flag == zzap.R ? appId + ":R" : null;
        AtomicReference<Object> result = new AtomicReference<>();
        fetchWithWaiter(core, result);
        assertEquals("app:R", result.get());

        core.config = (appId, flag) -> {
            throw new IllegalStateException("lookup failed");
        };
        AtomicReference<Object> failed = new AtomicReference<>();
        // The exception passes out of run, yet the finally check still requires the waiter to have
        // woken, and nothing is stored.
        assertThrows(IllegalStateException.class, () -> fetchWithWaiter(core, failed));
        assertNull(failed.get());
    }

    @Test
    public void callbackRemoverRemovesOnlyItsOwnConnection() {
        MediaBrowserServiceCompat service = new MediaBrowserServiceCompat();
        Binder mine = new Binder();
        Binder other = new Binder();
        MediaBrowserServiceCompat.b connection = new MediaBrowserServiceCompat.b(service, () -> mine);
        MediaBrowserServiceCompat.b kept = new MediaBrowserServiceCompat.b(service, () -> other);
        // Each connection is keyed by its callback binder, the one its lambda's asBinder returns.
        service.c.put(mine, connection);
        service.c.put(other, kept);
        new CallbackRemover(connection).run();
        assertEquals(1, service.c.size());
        assertSame(kept, service.c.get(other));
    }
}
