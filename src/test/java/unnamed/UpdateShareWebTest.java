package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatec.example.GameExample;
import com.sylatec.library.R;
import com.sylatec.library.SylaTecSDK;
import com.sylatec.library.SylaTecWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpdateShareWebTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private SdkServer server;
    private NotificationManager nm;
    private static final String AUTH = "com.sylatec.library.share.provider";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"sContext", "sTopActivity"}) {
            Field field = AppContextHolder.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        AppContextHolder.init(app);
        server = new SdkServer(tmp.getRoot());
        Files.write(new File(tmp.getRoot(), "files.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        nm = app.getSystemService(NotificationManager.class);
        // As start-up's initAppUpdater does it.
        AppUpdater.init(app, new AppUpdaterConfig() {
            public Downloader createDownloader() { return null; }
            public String getOfficialUrl() { return null; }
            public int getNotificationIconRes() { return R.drawable.push_small_icon; }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Syncs cloud attributes; a fresh probe set makes each sync call the listener. */
    private void syncAttributes(String sets) throws Exception {
        Files.write(new File(tmp.getRoot(), "attrs.json").toPath(), ("{\"probe\":{\"n\":\"" + System.nanoTime()
                + "\"}" + sets + "}").getBytes(StandardCharsets.UTF_8));
        CountDownLatch synced = new CountDownLatch(1);
        CloudStorage.register(name -> synced.countDown(), "probe");
        CloudStorage.setSyncConfig(new CloudSyncConfig() {
            public String getAttributeSyncUrl() { return server.url("/attrs.json"); }
            public String getFileSyncUrl() { return server.url("/files.json"); }
        });
        assertTrue(synced.await(20, TimeUnit.SECONDS));
    }

    private int installed() throws Exception {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    @Test
    public void newerVersionShowsDialogOverActivityElseNotification() throws Exception {
        syncAttributes(",\"update\":{\"version_code\":" + (installed() + 1) + ",\"title\":\"New\","
                + "\"message\":\"Update?\",\"positive_text\":\"Go\","
                + "\"url\":\"https://127.0.0.1/app\"}");
        assertTrue(UpdateChecker.hasNewVersion(app));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        UpdateChecker.checkNow(app);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New", shadowOf(dialog).getTitle().toString());
        assertEquals("Update?", shadowOf(dialog).getMessage().toString());
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Go", button.getText().toString());
        // With no downloader, the button opens the update's url.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://127.0.0.1/app"), view.getData());

        controller.pause().stop().destroy();
        UpdateChecker.checkNow(app);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("nox", n.getChannelId());
        assertEquals(R.layout.nox_notification, n.contentView.getLayoutId());
        TextView title = n.contentView.apply(app, null).findViewById(R.id.app_update_notification_title);
        assertEquals("New", title.getText().toString());
    }

    /** The started SDK's update notification, after the server's update set is synced on a tick. */
    private Bitmap notifiedIcon(SdkServer sdk, String update) throws Exception {
        Files.write(new File(sdk.root(), "cloud_attribute_url").toPath(), ("{\"update\":{\"version_code\":"
                + (installed() + 1) + ",\"title\":\"New\"" + update + "}}").getBytes(StandardCharsets.UTF_8));
        new PeriodicJobScheduler.PeriodicTickJob().onRunJob(null);
        assertTrue(SylaTecSDK.canUpdate());
        SylaTecSDK.manualCheckUpdate();
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        ImageView icon = n.contentView.apply(app, null).findViewById(R.id.app_update_notification_icon);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap();
    }

    @Test
    public void updateIconNamesSyncedCloudFileElsePlaceholderShows() throws Exception {
        SdkServer sdk = GameExample.boot();
        try (FileOutputStream out = new FileOutputStream(new File(sdk.root(), "update_icon.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try {
            Files.write(new File(sdk.root(), "cloud_file_url").toPath(),
                    "{\"update_icon.png\":\"-\"}".getBytes(StandardCharsets.UTF_8));
            assertEquals(30, notifiedIcon(sdk, ",\"icon\":\"update_icon.png\"").getHeight());
            // With no icon, the layout's placeholder (48 x 48) shows.
            assertEquals(48, notifiedIcon(sdk, "").getHeight());
        } finally {
            sdk.stop();
        }
    }

    @Test
    public void loadedValuesAnswerAtOnceWhileSyncWaitsOnSlowServer() throws Exception {
        SdkServer sdk = GameExample.boot();
        String attributes = GameExample.path("CLOUD_ATTRIBUTE_URL");
        try {
            assertTrue(GameExample.await(() -> "v".equals(SylaTecSDK.getCloudAttributeValue("cfg", "k"))));
            sdk.hold(attributes);
            new Thread(() -> new PeriodicJobScheduler.PeriodicTickJob().onRunJob(null)).start();
            assertTrue(GameExample.await(() -> sdk.received(attributes).size() == 2));
            long start = System.nanoTime();
            assertEquals("v", SylaTecSDK.getCloudAttributeValue("cfg", "k"));
            assertFalse(SylaTecSDK.canUpdate());
            assertTrue(System.nanoTime() - start < 1_000_000_000L);
        } finally {
            sdk.stop();
        }
    }

    @Test
    public void noUpdateOrSameVersionShowsNothing() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        syncAttributes("");
        assertFalse(UpdateChecker.hasNewVersion(app));
        UpdateChecker.checkNow(app);
        syncAttributes(",\"update\":{\"version_code\":" + installed() + ",\"title\":\"Old\"}");
        assertFalse(UpdateChecker.hasNewVersion(app));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void sharedImageOpensThroughContentUri() throws Exception {
        Robolectric.setupContentProvider(ShareUriProvider.class, AUTH);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As shareImage does it.
        File file = new File(activity.getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, ShareUriProvider.getUriForFile(activity,
                activity.getPackageName() + ".share.provider", file));
        activity.startActivity(share);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            BitmapFactory.decodeStream(in, null, opts);
            assertEquals(40, opts.outWidth);
            assertEquals(30, opts.outHeight);
        }

        // Only the files directory is shared.
        File outside = new File(app.getCacheDir(), "secret.txt");
        Files.write(outside.toPath(), new byte[] {1});
        assertThrows(IllegalArgumentException.class, () -> ShareUriProvider.getUriForFile(activity, AUTH, outside));
        assertThrows(FileNotFoundException.class, () -> app.getContentResolver().openInputStream(
                Uri.parse("content://" + AUTH + "/..%2Fcache%2Fsecret.txt")));
    }

    @Test
    public void openUrlStartsWebActivityThatLoadsIt() {
        SylaTecWebActivity.openUrl(app, "https://127.0.0.1/page");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SylaTecWebActivity.class.getName(), started.getComponent().getClassName());
        SylaTecWebActivity activity = Robolectric.buildActivity(SylaTecWebActivity.class, started).setup().get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
    }
}
