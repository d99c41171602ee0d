/*
 * Tests OaidHelper's fetch of the device OAID. An unsupported device answers once with false and
 * N/A and caches nothing. An id delivered through OnSupport is cached and served to later fetches
 * without another MdidSdkHelper init call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void emptyCache() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        OaidHelper.oaid = "";
        OaidHelper.retryCount = 0;
    }

    @Test
    public void unsupportedDeviceGivesOneResultAndNothingIsCached() {
        // initCalls is read before the fetch so the check counts only this test's init call.
        int calls = MdidSdkHelper.initCalls;
        OaidHelper.fetchOaid((ok, id) -> results.add(ok + ":" + id));
        // the 2-second timeout must not deliver a second result
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(Arrays.asList("false:N/A"), results);
        assertEquals(calls + 1, MdidSdkHelper.initCalls);
        assertEquals("", OaidHelper.getOaid());
    }

    @Test
    public void anOaidFromTheDeviceSdkIsCachedForLaterCalls() {
        OaidHelper helper = new OaidHelper((ok, id) -> results.add(ok + ":" + id));
        helper.OnSupport(true, () -> "oaid-1");
        // The second id must not replace the first: getOaid and every result below still carry
        // oaid-1.
        helper.OnSupport(true, () -> "oaid-2");
        int calls = MdidSdkHelper.initCalls;

        assertEquals("oaid-1", OaidHelper.getOaid());
        OaidHelper.fetchOaid((ok, id) -> results.add(ok + ":" + id));

        assertEquals(Arrays.asList("true:oaid-1", "true:oaid-1"), results);
        assertEquals(calls, MdidSdkHelper.initCalls);
    }
}
