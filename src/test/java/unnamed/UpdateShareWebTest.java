/*
 * Tests the SDK's update check and its share provider. offerUpdate puts an update one above the
 * installed version into the local server's cloud file, then runs the periodic tick so the SDK
 * syncs it. manualCheckUpdate shows an AlertDialog while the game activity is in front. Once the
 * activity is gone it posts a notification on channel nox, with an icon taken from the synced
 * cloud files. The share provider must refuse a file outside its files directory, both when
 * building a URI and when opening one.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatec.example.GameExample;
import com.sylatec.library.R;
import com.sylatec.library.SylaTecSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateShareWebTest {
    /**
     * Must match both the authority the provider is set up under and the one passed to
     * getUriForFile.
     */
    private static final String AUTH = "com.sylatec.library.share.provider";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The server offers the next version with these extra fields; the periodic tick syncs the cloud again. */
    private void offerUpdate(SdkServer server, String fields) throws Exception {
        // The offered version_code is the installed versionCode plus one (1 gives 2), so the SDK
        // sees a newer version.
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // fields must start with a comma because it is spliced in after title inside the update
        // object; for example ,"icon":"x" gives
        // {"update":{"version_code":2,"title":"New","icon":"x"}}.
        Files.write(new File(server.root(), "cloud_attribute_url").toPath(), ("{\"update\":{\"version_code\":"
                + (installed + 1) + ",\"title\":\"New\"" + fields + "}}").getBytes(StandardCharsets.UTF_8));
        // Runs one tick directly, with null job parameters, instead of waiting for the scheduler.
        new PeriodicJobScheduler.PeriodicTickJob().onRunJob(null);
        assertTrue(SylaTecSDK.canUpdate());
    }

    private Bitmap notifiedIcon() {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // Inflates the notification's custom RemoteViews to reach the icon view and its bitmap.
        ImageView icon = n.contentView.apply(app, null).findViewById(R.id.app_update_notification_icon);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap();
    }

    /** The check follows the foreground activity from the SDK's one start a process: one such test here. */
    @Test
    public void newerVersionShowsDialogOverTheGameElseNotification() throws Exception {
        SdkServer server = GameExample.boot();
        try {
            ActivityController<GameExample.GameActivity> game = Robolectric.buildActivity(GameExample.GameActivity.class).setup();
            SylaTecSDK.manualCheckUpdate();
            // Before any update is offered, the check shows nothing.
            assertNull(ShadowDialog.getLatestDialog());
            offerUpdate(server, ",\"message\":\"Update?\",\"positive_text\":\"Go\",\"url\":\"https://127.0.0.1/app\"");

            SylaTecSDK.manualCheckUpdate();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("New", shadowOf(dialog).getTitle().toString());
            assertEquals("Update?", shadowOf(dialog).getMessage().toString());
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            assertEquals("Go", button.getText().toString());
            // With no downloader, the button opens the update's url.
            button.performClick();
            // Idling the main looper runs any work the click posted before the started activity is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Uri.parse("https://127.0.0.1/app"), shadowOf(app).getNextStartedActivity().getData());

            // With the game destroyed there is no foreground activity, so the same check posts a
            // notification instead of a dialog.
            game.pause().stop().destroy();
            SylaTecSDK.manualCheckUpdate();
            Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
            assertEquals("nox", n.getChannelId());
            TextView title = n.contentView.apply(app, null).findViewById(R.id.app_update_notification_title);
            assertEquals("New", title.getText().toString());
            // With no icon the layout's placeholder (48 x 48) shows; an icon names a synced cloud file.
            assertEquals(48, notifiedIcon().getHeight());
            try (FileOutputStream out = new FileOutputStream(new File(server.root(), "update_icon.png"))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // cloud_file_url lists the cloud files to sync, here naming the PNG just written;
            // offering the update again runs the tick that syncs it.
            Files.write(new File(server.root(), "cloud_file_url").toPath(), "{\"update_icon.png\":\"-\"}".getBytes(StandardCharsets.UTF_8));
            offerUpdate(server, ",\"icon\":\"update_icon.png\"");
            SylaTecSDK.manualCheckUpdate();
            // 30 is the height of the 40 × 30 PNG, showing the synced icon replaced the 48-tall
            // placeholder.
            assertEquals(30, notifiedIcon().getHeight());
        } finally {
            server.stop();
        }
    }

    @Test
    public void shareProviderServesOnlyTheFilesDirectory() throws Exception {
        Robolectric.setupContentProvider(ShareUriProvider.class, AUTH);
        // The file lies in the cache directory, outside the files directory the provider serves.
        File outside = new File(app.getCacheDir(), "secret.txt");
        Files.write(outside.toPath(), new byte[] {1});
        assertThrows(IllegalArgumentException.class, () -> ShareUriProvider.getUriForFile(app, AUTH, outside));
        // ..%2Fcache%2Fsecret.txt decodes to ../cache/secret.txt, which would climb out of the
        // served directory, so opening it must fail rather than return the file.
        assertThrows(FileNotFoundException.class, () -> app.getContentResolver().openInputStream(
                Uri.parse("content://" + AUTH + "/..%2Fcache%2Fsecret.txt")));
    }
}
