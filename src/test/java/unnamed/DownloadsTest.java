/*
 * Drives the download library end to end against a local SdkServer that serves files from a
 * temporary folder. Each test inserts rows into the downloads content provider, starts them
 * through the service, the controller or the retry job, and then polls the row until its status
 * reaches an expected code such as 200, 194 or 404. It also checks the bytes written to disk, the
 * headers and ranges the server received, the broadcasts the app sent, and the callbacks the
 * ApolloDownloader singleton received. setUp registers the provider and the callback, and tearDown
 * removes the callback and stops the server, because the singleton outlives each test.
 */
package unnamed;

import static com.sylatec.example.GameExample.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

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
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private SdkServer server;
    private byte[] data;
    /**
     * A copy-on-write list, since download callbacks may append from worker threads while the test
     * thread reads it.
     */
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
        // The provider is registered under the authority UriUtils derives, so inserts through
        // getContentUri reach it.
        Robolectric.setupContentProvider(DownloadsProvider.class, UriUtils.getAuthority(app));
        server = new SdkServer(folder.getRoot());
        data = new byte[100_000];
        // A fixed seed gives the same 100,000 bytes on every run, so file comparisons are
        // repeatable.
        new Random(7).nextBytes(data);
        Files.write(new File(folder.getRoot(), "data.bin").toPath(), data);
        // The callback is added to a list owned by a singleton, so it must be removed after each
        // test or later tests would record events into this instance.
        ApolloDownloader.getInstance().callbacks.add(callback);
    }

    @After
    public void tearDown() {
        ApolloDownloader.getInstance().callbacks.remove(callback);
        server.stop();
    }

    /**
     * Columns come as alternating name and value pairs stored as strings; for example,
     * insert("/data.bin", "download_thread_num", 2) sets uri to the server URL and
     * download_thread_num to "2".
     */
    private Uri insert(String path, Object... columns) {
        ContentValues values = new ContentValues();
        values.put("uri", server.url(path));
        for (int i = 0; i < columns.length; i += 2) values.put((String) columns[i], String.valueOf(columns[i + 1]));
        return app.getContentResolver().insert(UriUtils.getContentUri(app), values);
    }

    /**
     * Re-queries the row until its status equals the wanted code and returns the last snapshot, so
     * callers can read _data and the byte counts from it.
     */
    private ContentValues awaitStatus(Uri row, int status) throws InterruptedException {
        ContentValues values = new ContentValues();
        assertTrue(await(() -> {
            try (Cursor c = app.getContentResolver().query(row, null, null, null, null)) {
                c.moveToFirst();
                android.database.DatabaseUtils.cursorRowToContentValues(c, values);
            }
            // getAsInteger returns an Integer, so == here unboxes it and compares the numeric
            // value.
            return values.getAsInteger("status") == status;
        }));
        return values;
    }


    /**
     * Returns the action of every broadcast the application has sent so far in this test, in send
     * order.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) actions.add(intent.getAction());
        return actions;
    }

    @Test
    public void serviceDownloadsFileInTwoRangesAndTellsApollo() throws Exception {
        Uri row = insert("/data.bin", "download_thread_num", 2);
        long id = Long.parseLong(row.getLastPathSegment());
        // Headers are added through the row's headers sub-path, and each request for the file must
        // carry X-Token.
        app.getContentResolver().insert(Uri.withAppendedPath(row, "headers"), headers("X-Token", "t1"));
        Robolectric.buildService(DownloadServiceImpl.class).create().startCommand(0, 1);

        // Two threads over 100,000 bytes split the file into bytes 0-49999 and 50000-99999, which
        // the loop below finds among the requested Range headers.
        ContentValues done = awaitStatus(row, 200);
        String path = done.getAsString("_data");
        assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
        assertEquals(data.length, (long) done.getAsLong("total_bytes"));
        assertEquals(data.length, (long) done.getAsLong("current_bytes"));
        assertTrue(await(() -> broadcasts().containsAll(List.of("download_start", "download_completed"))));
        // Waiting for three events first avoids comparing the list while the success callback is
        // still on its way.
        assertTrue(await(() -> events.size() == 3));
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
        server.setHeader("/data.bin", "Content-Type", "application/pdf");
        Uri moved = insert("/old");
        File hint = new File(folder.newFolder("dir.v1"), "save");
        // The hint's parent folder is named "dir.v1", so a new extension cut in at the first dot
        // would land inside the folder name.
        Uri hinted = insert("/old", "hint", Uri.fromFile(hint));
        Uri missing = insert("/missing.bin");
        long missingId = Long.parseLong(missing.getLastPathSegment());
        DownloadController.getInstance(app).startDownloads();

        ContentValues done = awaitStatus(moved, 200);
        assertArrayEquals(data, Files.readAllBytes(new File(done.getAsString("_data")).toPath()));
        // After the redirect, uri_location must hold the final address rather than "/old".
        assertEquals(server.url("/data.bin"), done.getAsString("uri_location"));
        // the new MIME type's extension is added to the hint's file name, not cut into its folder's
        assertEquals(hint.getPath() + ".pdf", awaitStatus(hinted, 200).getAsString("_data"));
        // A missing file must end with status 404, send the download_failed broadcast, and report
        // the 404 through onDownloadFailed for the same row id.
        awaitStatus(missing, 404);
        assertTrue(await(() -> broadcasts().contains("download_failed")));
        assertTrue(await(() -> events.contains("failed " + missingId + " 404")));
    }

    @Test
    public void twoPlaylistsOfOneNameKeepTheirOwnSegments() throws Exception {
        Uri[] rows = new Uri[2];
        for (int p = 0; p < 2; p++) {
            File dir = folder.newFolder("p" + p);
            for (int s = 0; s < 2; s++) Files.write(new File(dir, "seg" + s + ".ts").toPath(), segment(p, s));
            Files.write(new File(dir, "v.m3u8").toPath(),
                    "#EXTM3U\n#EXTINF:1.5,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes());
            // The m3u8 type makes each row fetch its listed segments, and each segment is written
            // next to _data with the suffix .index.mp4.
            rows[p] = insert("/p" + p + "/v.m3u8", "download_type", TaskUtils.TYPE_M3U8);
        }
        DownloadController.getInstance(app).startDownloads();

        for (int p = 0; p < 2; p++) {
            ContentValues done = awaitStatus(rows[p], 200);
            for (int s = 0; s < 2; s++) {
                assertArrayEquals(segment(p, s), read(done.getAsString("_data") + "." + s + ".mp4"));
            }
            // Durations 1.5 and 2.0 add up to 3.5 seconds, which is shown as "00:00:03", cut to
            // whole seconds.
            assertEquals("00:00:03", done.getAsString("video_duration"));
        }
    }

    private static byte[] segment(int playlist, int index) {
        // Playlist 1 appends " of it" once, so the two playlists' segments differ in both content
        // and length, and a mix-up would fail the comparison.
        return ("playlist " + playlist + " part " + index + " of it".repeat(playlist)).getBytes();
    }

    private static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void sameNameFromTwoAddressesGetsTwoFilesAndHintedFileIsCutToNewLength() throws Exception {
        for (int i = 0; i < 2; i++) {
            Files.write(folder.newFolder("d" + i).toPath().resolve("config.json"), ("{\"v\":" + i + "}").getBytes());
        }
        File hinted = folder.newFile("old.json");
        // The old file is longer than the new content {"v":1}, so an exact match below shows the
        // file was cut to the new length rather than overwritten in place.
        Files.write(hinted.toPath(), "an older and longer file".getBytes());
        Uri first = insert("/d0/config.json");
        Uri second = insert("/d1/config.json");
        Uri over = insert("/d1/config.json", "hint", Uri.fromFile(hinted));
        DownloadController.getInstance(app).startDownloads();

        String firstPath = awaitStatus(first, 200).getAsString("_data");
        String secondPath = awaitStatus(second, 200).getAsString("_data");
        awaitStatus(over, 200);
        // Two downloads named config.json from different folders must land in two separate files,
        // each with its own content.
        assertEquals("{\"v\":0}", new String(read(firstPath)));
        assertEquals("{\"v\":1}", new String(read(secondPath)));
        assertEquals("{\"v\":1}", new String(read(hinted.getPath())));
    }

    @Test
    public void retryJobRestartsWaitingDownloadReloadedAfterServiceStopped() throws Exception {
        server.setStatus("/data.bin", 503);
        server.setHeader("/data.bin", "Retry-After", "5000"); // read as 5000 ms after the row's lastmod
        Uri row = insert("/data.bin");
        ServiceController<DownloadServiceImpl> service = Robolectric.buildService(DownloadServiceImpl.class);
        service.create().startCommand(0, 1);
        // Status 194 is the waiting state that a 503 answer puts the row in.
        awaitStatus(row, 194);
        service.destroy();
        // Status 0 lets the server answer normally again, so the next attempt can succeed.
        server.setStatus("/data.bin", 0);
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        DownloadRetryJobServiceImpl job = Robolectric.buildService(DownloadRetryJobServiceImpl.class).create().get();
        // Pending jobs are cancelled so that the check below sees only the job this onStartJob
        // schedules.
        scheduler.cancelAll();
        // The service stopped, so the job reloads the task; it is not due yet and gets its job again.
        job.onStartJob(null);
        assertTrue(await(() -> !scheduler.getAllPendingJobs().isEmpty()));
        // Sleeping for the job's minimum latency makes the row due, so the second onStartJob
        // restarts it and it completes.
        Thread.sleep(scheduler.getAllPendingJobs().get(0).getMinLatencyMillis());
        job.onStartJob(null);
        assertArrayEquals(data, read(awaitStatus(row, 200).getAsString("_data")));
    }

    @Test
    public void busyServerWaitsForRetryJobWhichRestartsDueDownloads() throws Exception {
        server.setStatus("/busy.bin", 503);
        Uri busy = insert("/busy.bin");
        DownloadController.getInstance(app).startDownloads();
        ContentValues waiting = awaitStatus(busy, 194);
        // After one failed attempt numfailed is 1, and without a Retry-After header the scheduled
        // retry waits at least 30 seconds.
        assertEquals(1, (int) waiting.getAsInteger("numfailed"));
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertTrue(await(() -> !scheduler.getAllPendingJobs().isEmpty()));
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(DownloadRetryJobServiceImpl.class.getName(), job.getService().getClassName());
        assertTrue(job.getMinLatencyMillis() >= 30_000L);

        // A row whose retry time has passed is started when the retry job's broadcast arrives.
        Uri due = insert("/data.bin", "status", 194, "numfailed", 1, "lastmod", 1);
        Robolectric.buildService(DownloadRetryJobServiceImpl.class).create().get().onStartJob(null);
        awaitStatus(due, 200);
        // The job must restart only due rows, so the busy row keeps status 194 and a numfailed of
        // 1.
        assertEquals("not due yet", 1, (int) awaitStatus(busy, 194).getAsInteger("numfailed"));
    }
}
