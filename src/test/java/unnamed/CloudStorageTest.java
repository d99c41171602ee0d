package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.sylatec.example.GameExample;
import com.sylatec.library.SylaTecSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** The cloud storage keeps the application of the SDK's one start a process: one such test here. */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageTest {

    private static void serve(File root, String content) throws Exception {
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        Files.write(new File(root, "levels.json").toPath(), data);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        Files.write(new File(root, "cloud_file_url").toPath(),
                ("{\"levels.json\":\"" + md5 + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void eachTickSyncsAgainAndTheSyncedAttributeSetsItsPeriod() throws Exception {
        SdkServer server = GameExample.boot();
        try {
            List<String> updated = new CopyOnWriteArrayList<>();
            SylaTecSDK.registerCloudUpdateListener(updated::add, "levels.json");
            Files.write(new File(server.root(), "cloud_attribute_url").toPath(),
                    "{\"asit\":{\"fsit\":3600000}}".getBytes(StandardCharsets.UTF_8));
            serve(server.root(), "[1,2]");
            PeriodicJobScheduler.PeriodicTickJob tick = new PeriodicJobScheduler.PeriodicTickJob();
            tick.onRunJob(null);
            assertEquals("[1,2]", SylaTecSDK.getCloudFileContent("levels.json"));
            int calls = updated.size();
            assertTrue(calls > 0);

            // A tick with nothing changed calls no listener; after the server's file changes it does.
            tick.onRunJob(null);
            assertEquals(calls, updated.size());
            serve(server.root(), "[3]");
            tick.onRunJob(null);
            assertEquals(calls + 1, updated.size());
            assertEquals("[3]", SylaTecSDK.getCloudFileContent("levels.json"));

            // Names leaving the cloud folder have no file.
            assertNull(CloudStorage.getFile("../attributes.json"));

            // Start-up's scheduling, as at the next start, takes the synced period in place of the earlier one.
            BackgroundServices.start(RuntimeEnvironment.getApplication());
            Set<JobRequest> jobs = JobManager.instance().getAllJobRequestsForTag("c_e_j");
            assertEquals(1, jobs.size());
            assertEquals(3600000L, jobs.iterator().next().getIntervalMs());

            // Values already loaded answer at once while a sync waits on a slow server.
            String attributes = GameExample.path("CLOUD_ATTRIBUTE_URL");
            int asked = server.received(attributes).size();
            server.hold(attributes);
            new Thread(() -> tick.onRunJob(null)).start();
            assertTrue(GameExample.await(() -> server.received(attributes).size() > asked));
            long start = System.nanoTime();
            assertEquals("3600000", SylaTecSDK.getCloudAttributeValue("asit", "fsit"));
            assertFalse(SylaTecSDK.canUpdate());
            assertTrue(System.nanoTime() - start < 1_000_000_000L);
        } finally {
            server.stop();
        }
    }
}
