/*
 * Tests PrefsManager, which writes through a service reached via a content provider and reads
 * single values with a fallback to the SharedPreferences file of the same name. Covered are a full
 * round trip with ServiceHubProvider registered, and the no-provider case, where writes report
 * false and reads come from the file. It also covers the same calls through
 * PrefsServiceFactory.Proxy, and FantasyProvider's call methods and pref-string URIs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.zalrelin.core.dao.FantasyProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshService() {
        // instance is static; clearing it keeps a service resolved in one test from being reused
        // in the next.
        PrefsManager.instance = null;
    }

    @Test
    public void roundTripsThroughTheServiceOfTheSdkProvider() {
        ProviderHelper.init(app);
        // The provider is registered at the authority ProviderHelper derives from the app; without
        // it the writes fail, as the second test shows.
        Robolectric.setupContentProvider(ServiceHubProvider.class, ProviderHelper.authority(app));

        assertTrue(PrefsManager.putInt(app, "f", "i", 7));
        assertTrue(PrefsManager.putStringList(app, "f", "list", Arrays.asList("x", "y")));

        assertEquals(7, PrefsManager.getInt(app, "f", "i", 0));
        assertEquals(new HashSet<>(Arrays.asList("x", "y")),
                new HashSet<>(PrefsManager.getStringList(app, "f", "list")));
        // the service writes the same file the readers fall back to
        assertEquals(7, app.getSharedPreferences("f", Context.MODE_PRIVATE).getInt("i", 0));

        Map<String, ?> all = PrefsManager.getAll(app, "f");
        // File f holds two keys, the int and the list.
        assertEquals(2, all.size());
        assertEquals(7, all.get("i"));

        PrefsManager.remove(app, "f", "i");
        // After remove the default -1 comes back, so the key is gone rather than reset to 0.
        assertEquals(-1, PrefsManager.getInt(app, "f", "i", -1));
        PrefsManager.clear(app, "f");
        assertTrue(PrefsManager.getAll(app, "f").isEmpty());
    }

    @Test
    public void withoutTheProviderWritesFailAndReadsComeFromTheFile() {
        app.getSharedPreferences("g", Context.MODE_PRIVATE).edit().putString("s", "local").putInt("i", 3).commit();

        // With no provider registered, the write is refused and file g keeps 3; putBundle must not
        // throw either.
        assertFalse(PrefsManager.putInt(app, "g", "i", 9));
        PrefsManager.putBundle(app, "g", new Bundle());
        assertEquals(3, PrefsManager.getInt(app, "g", "i", 0));
        assertEquals("local", PrefsManager.getString(app, "g", "s", null));
        // getAll and getStringList return null here instead of reading the file, unlike the
        // single-value getters.
        assertNull(PrefsManager.getAll(app, "g"));
        assertNull(PrefsManager.getStringList(app, "g", "missing"));
    }

    @Test
    public void anotherProcessReachesTheServiceThroughItsBinder() throws Exception {
        // Calls go through the Proxy rather than straight to PrefsProvider, and the writes must
        // still reach file h.
        IPrefsService remote = new PrefsServiceFactory.Proxy(new PrefsProvider(app));
        remote.putInt("h", "i", 5);
        remote.putStringList("h", "list", Arrays.asList("z"));

        assertEquals(5, remote.getInt("h", "i", 0));
        assertEquals(Arrays.asList("z"), remote.getStringList("h", "list"));
        assertNull(remote.getStringList("h", "none"));
        // File h holds two entries, the int and the list.
        assertEquals(2, app.getSharedPreferences("h", Context.MODE_PRIVATE).getAll().size());
    }

    @Test
    public void eventStoreProviderKeepsSafeValuesAndPrefStrings() {
        String authority = ProviderConfig.getAuthority(app);
        Robolectric.setupContentProvider(FantasyProvider.class, authority);
        ContentResolver resolver = app.getContentResolver();
        Bundle extras = new Bundle();
        extras.putString("token", "t1");
        // set_safe_value stores the extras' value under the arg key token, and get_safe_value
        // returns it in a Bundle under the same key.
        resolver.call(authority, "set_safe_value", "token", extras);
        assertEquals("t1", resolver.call(authority, "get_safe_value", "token", null).getString("token"));

        ContentValues pref = new ContentValues();
        pref.put("key", "k");
        pref.put("value", "v1");
        resolver.insert(Uri.parse(FantasyProvider.buildContentUri(app, "pref_string_insert")), pref);
        // The read URI names the pref file by PrefAccessor.PREFS_NAME and then the key, and the
        // value comes back in the cursor's first column.
        Uri read = Uri.parse("content://" + authority + "/pref_string/" + ProviderConfig.PrefAccessor.PREFS_NAME + "/k");
        try (Cursor c = resolver.query(read, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("v1", c.getString(0));
        }
    }
}
