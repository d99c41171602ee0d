/*
 * Checks that PermissionUtils.checkPermission rejects a null permission with
 * IllegalArgumentException and otherwise reports the context's grant state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.pm.PackageManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    @Test
    public void checksGrantedAndRefusesNullPermission() {
        Context context = RuntimeEnvironment.getApplication();
        assertThrows(IllegalArgumentException.class, () -> PermissionUtils.checkPermission(context, null));
        assertEquals(PackageManager.PERMISSION_DENIED,
                PermissionUtils.checkPermission(context, android.Manifest.permission.CAMERA));
        // Robolectric's application starts with the camera permission not granted, hence DENIED
        // above; granting it through the shadow changes the next answer.
        Shadows.shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.CAMERA);
        assertEquals(PackageManager.PERMISSION_GRANTED,
                PermissionUtils.checkPermission(context, android.Manifest.permission.CAMERA));
    }
}
