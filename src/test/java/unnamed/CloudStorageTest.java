package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.sylatec.library.util.Configurations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CloudStorageTest {

    private static void serve(File root, String content) throws Exception {
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        Files.write(new File(root, "cloud/levels.json").toPath(), data);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        Files.write(new File(root, "cloud/files.json").toPath(),
                ("{\"levels.json\":\"" + md5 + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static String content(String name) throws Exception {
        try (InputStream in = CloudStorage.openStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void syncsFilesAndAttributesAtStartUpAndOnEachTick() throws Exception {
        File root = Files.createTempDirectory("cloud").toFile();
        new File(root, "cloud").mkdirs();
        Files.write(new File(root, "cloud/attrs.json").toPath(),
                "{\"cfg\":{\"k\":\"v\"},\"asit\":{\"fsit\":3600000}}".getBytes(StandardCharsets.UTF_8));
        serve(root, "[1,2]");
        SdkServer server = new SdkServer(root);
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
            if (pi.applicationInfo.metaData == null) pi.applicationInfo.metaData = new Bundle();
            pi.applicationInfo.metaData.putString("CLOUD_ATTRIBUTE_URL", server.url("/cloud/attrs.json"));
            pi.applicationInfo.metaData.putString("CLOUD_FILE_URL", server.url("/cloud/files.json"));
            AppContextHolder.init(app);
            Configurations.init(app);

            List<String> updated = new CopyOnWriteArrayList<>();
            CountDownLatch synced = new CountDownLatch(1);
            CloudStorage.register(name -> {
                updated.add(name);
                synced.countDown();
            }, "levels.json");
            // As start-up's initCloudStorage does it.
            CloudStorage.setSyncConfig(new CloudSyncConfig() {
                @Override
                public String getAttributeSyncUrl() {
                    return Configurations.get("CLOUD_ATTRIBUTE_URL");
                }

                @Override
                public String getFileSyncUrl() {
                    return Configurations.get("CLOUD_FILE_URL");
                }
            });
            assertTrue(synced.await(20, TimeUnit.SECONDS));
            assertArrayEquals("[1,2]".getBytes(StandardCharsets.UTF_8),
                    Files.readAllBytes(CloudStorage.getFile("levels.json").toPath()));
            assertEquals("[1,2]", content("levels.json"));
            assertEquals("v", CloudStorage.getString("cfg", "k"));
            assertEquals("", CloudStorage.getString("cfg", "missing"));
            assertEquals(List.of("levels.json"), updated);

            // The synced attribute sets the tick's period; rescheduling replaces the earlier request.
            BackgroundServices.start(app);
            PeriodicJobScheduler.schedulePeriodicJob();
            Set<JobRequest> jobs = JobManager.instance().getAllJobRequestsForTag("c_e_j");
            assertEquals(1, jobs.size());
            assertEquals(3600000L, jobs.iterator().next().getIntervalMs());

            // A tick with nothing changed calls no listener; after the server's file changes it does.
            PeriodicJobScheduler.PeriodicTickJob tick = new PeriodicJobScheduler.PeriodicTickJob();
            tick.onRunJob(null);
            assertEquals(1, updated.size());
            serve(root, "[3]");
            tick.onRunJob(null);
            assertEquals(List.of("levels.json", "levels.json"), updated);
            assertEquals("[3]", content("levels.json"));

            // Unknown names, and names leaving the cloud folder, have no file (the SDK answers "").
            assertNull(CloudStorage.getFile("none.json"));
            assertNull(CloudStorage.openStream("none.json"));
            assertNull(CloudStorage.getFile("../attributes.json"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void stateBroadcastReachesRegisteredCallback() {
        Application app = RuntimeEnvironment.getApplication();
        List<StatusResult> got = new ArrayList<>();
        BroadcastBridge.registerListener(app, got::add);
        StatusResult<Integer> state = new StatusResult<>(7, 3);
        state.result = 2;
        BroadcastBridge.broadcastState(app, state);
        state.result = null;
        BroadcastBridge.broadcastState(app, state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertEquals(7, got.get(0).code);
        assertEquals(3, got.get(0).count);
        assertEquals(Boolean.TRUE, got.get(0).result);
        assertEquals(Boolean.FALSE, got.get(1).result);
    }
}
