package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.syrenor.downloadlibrary.DownloadRetryJobServiceImpl;
import com.syrenor.downloadlibrary.DownloadServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.neptune.ext.download.ApolloDownloader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private SdkServer server;
    private byte[] data;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final ApolloDownloader.Callback callback = new ApolloDownloader.Callback() {
        public void onDownloadCreate(long id) { events.add("created " + id); }
        public void onDownloadStart(long id) { events.add("started " + id); }
        public void onDownloadSuccess(int id, String path) { events.add("success " + id + " " + path); }
        public void onDownloadFailed(int id, int errorCode) { events.add("failed " + id + " " + errorCode); }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DownloadsProvider.class, UriUtils.getAuthority(app));
        server = new SdkServer(folder.getRoot());
        data = new byte[100_000];
        new Random(7).nextBytes(data);
        Files.write(new File(folder.getRoot(), "data.bin").toPath(), data);
        ApolloDownloader.getInstance().callbacks.add(callback);
    }

    @After
    public void tearDown() {
        ApolloDownloader.getInstance().callbacks.remove(callback);
        server.stop();
    }

    private Uri insert(String path, Object... columns) {
        ContentValues values = new ContentValues();
        values.put("uri", server.url(path));
        for (int i = 0; i < columns.length; i += 2) values.put((String) columns[i], String.valueOf(columns[i + 1]));
        return app.getContentResolver().insert(UriUtils.getContentUri(app), values);
    }

    private ContentValues awaitStatus(Uri row, int status) throws InterruptedException {
        ContentValues values = new ContentValues();
        await(() -> {
            try (Cursor c = app.getContentResolver().query(row, null, null, null, null)) {
                c.moveToFirst();
                android.database.DatabaseUtils.cursorRowToContentValues(c, values);
            }
            return values.getAsInteger("status") == status;
        });
        return values;
    }

    /** Runs the main looper (broadcasts) until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) actions.add(intent.getAction());
        return actions;
    }

    @Test
    public void serviceDownloadsFileInTwoRangesAndTellsApollo() throws Exception {
        Uri row = insert("/data.bin", "download_thread_num", 2);
        long id = Long.parseLong(row.getLastPathSegment());
        app.getContentResolver().insert(Uri.withAppendedPath(row, "headers"), headers("X-Token", "t1"));
        Robolectric.buildService(DownloadServiceImpl.class).create().startCommand(0, 1);

        ContentValues done = awaitStatus(row, 200);
        String path = done.getAsString("_data");
        assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
        assertEquals(data.length, (long) done.getAsLong("total_bytes"));
        assertEquals(data.length, (long) done.getAsLong("current_bytes"));
        await(() -> broadcasts().containsAll(List.of("download_start", "download_completed")));
        await(() -> events.size() == 3);
        assertEquals(List.of("created " + id, "started " + id, "success " + id + " " + path), events);
        List<String> ranges = new ArrayList<>();
        for (SdkServer.Received r : server.received("/data.bin")) {
            assertEquals("t1", r.headers.get("X-token").get(0));
            if (r.headers.containsKey("Range")) ranges.add(r.headers.get("Range").get(0));
        }
        assertTrue(ranges.toString(), ranges.containsAll(List.of("bytes=0-49999", "bytes=50000-99999")));
    }

    private static ContentValues headers(String header, String value) {
        ContentValues values = new ContentValues();
        values.put("header", header);
        values.put("value", value);
        return values;
    }

    @Test
    public void followsRedirectAndFailsOnMissingFile() throws Exception {
        server.redirect("/old", server.url("/data.bin"));
        Uri moved = insert("/old");
        Uri missing = insert("/missing.bin");
        long missingId = Long.parseLong(missing.getLastPathSegment());
        DownloadController.getInstance(app).startDownloads();

        ContentValues done = awaitStatus(moved, 200);
        assertArrayEquals(data, Files.readAllBytes(new File(done.getAsString("_data")).toPath()));
        assertEquals(server.url("/data.bin"), done.getAsString("uri_location"));
        awaitStatus(missing, 404);
        await(() -> broadcasts().contains("download_failed"));
        await(() -> events.contains("failed " + missingId + " 404"));
    }

    @Test
    public void downloadsBothSegmentsOfM3u8() throws Exception {
        byte[] seg0 = "first segment".getBytes();
        byte[] seg1 = "second segment".getBytes();
        Files.write(new File(folder.getRoot(), "seg0.ts").toPath(), seg0);
        Files.write(new File(folder.getRoot(), "seg1.ts").toPath(), seg1);
        Files.write(new File(folder.getRoot(), "v.m3u8").toPath(),
                "#EXTM3U\n#EXTINF:1.5,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes());
        Uri row = insert("/v.m3u8", "download_type", TaskUtils.TYPE_M3U8);
        DownloadController.getInstance(app).startDownloads();

        ContentValues done = awaitStatus(row, 200);
        File dir = new File(done.getAsString("_data")).getParentFile();
        assertArrayEquals(seg0, Files.readAllBytes(new File(dir, "0.mp4").toPath()));
        assertArrayEquals(seg1, Files.readAllBytes(new File(dir, "1.mp4").toPath()));
        assertEquals("00:00:03", done.getAsString("video_duration"));
    }

    @Test
    public void busyServerWaitsForRetryJobWhichRestartsDueDownloads() throws Exception {
        server.setStatus("/busy.bin", 503);
        Uri busy = insert("/busy.bin");
        DownloadController.getInstance(app).startDownloads();
        ContentValues waiting = awaitStatus(busy, 194);
        assertEquals(1, (int) waiting.getAsInteger("numfailed"));
        android.app.job.JobScheduler scheduler = app.getSystemService(android.app.job.JobScheduler.class);
        await(() -> !scheduler.getAllPendingJobs().isEmpty());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(DownloadRetryJobServiceImpl.class.getName(), job.getService().getClassName());
        assertTrue(job.getMinLatencyMillis() >= 30_000L);

        // A row whose retry time has passed is started when the retry job's broadcast arrives.
        Uri due = insert("/data.bin", "status", 194, "numfailed", 1, "lastmod", 1);
        Robolectric.buildService(DownloadRetryJobServiceImpl.class).create().get().onStartJob(null);
        awaitStatus(due, 200);
        assertEquals("not due yet", 1, (int) awaitStatus(busy, 194).getAsInteger("numfailed"));
    }
}
