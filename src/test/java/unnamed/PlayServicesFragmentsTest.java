package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.Bundle;

import androidx.media.MediaBrowserServiceCompat;

import com.google.android.gms.common.api.internal.zaah;
import com.google.android.gms.common.api.internal.zabd;
import com.google.android.gms.internal.measurement.zzn;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzhc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesFragmentsTest {
    @Test
    public void apiCallbackTaskDeliversNullBundleToOwnersCallback() {
        List<Bundle> got = new ArrayList<>();
        new ApiCallbackTask(new zaah(got::add), new zabd()).execute();
        assertEquals(Arrays.asList((Bundle) null), got);
    }

    /** Runs the fetcher while another thread waits on the reference; returns once that thread woke. */
    private static void fetchWithWaiter(zzhc core, AtomicReference<Object> result) throws Exception {
        Thread waiter = new Thread(() -> {
            synchronized (result) {
                try {
                    result.wait();
                } catch (InterruptedException ignored) {
                }
            }
        });
        waiter.setDaemon(true);
        waiter.start();
        while (waiter.getState() != Thread.State.WAITING) {
            Thread.sleep(1);
        }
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
        assertThrows(IllegalStateException.class, () -> fetchWithWaiter(core, failed));
        assertNull(failed.get());
    }

    @Test
    public void userPropertiesTaskHandsItsFourValuesOn() {
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        service.zza = new zzhc();
        List<Object> got = new ArrayList<>();
        service.zza.client = (callback, appId, origin, enabled) -> got.addAll(Arrays.asList(callback, appId, origin, enabled));
        zzn callback = new zzn();
        new UserPropertiesTask(service, callback, "app", "origin", true).run();
        assertEquals(Arrays.asList(callback, "app", "origin", true), got);
    }

    @Test
    public void callbackRemoverRemovesOnlyItsOwnConnection() {
        MediaBrowserServiceCompat service = new MediaBrowserServiceCompat();
        Binder mine = new Binder();
        Binder other = new Binder();
        MediaBrowserServiceCompat.b connection = new MediaBrowserServiceCompat.b(service, () -> mine);
        MediaBrowserServiceCompat.b kept = new MediaBrowserServiceCompat.b(service, () -> other);
        service.c.put(mine, connection);
        service.c.put(other, kept);
        new CallbackRemover(connection).run();
        assertEquals(1, service.c.size());
        assertSame(kept, service.c.get(other));
    }
}
