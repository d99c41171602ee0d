/*
 * Drives GifFrameLoader and the transcoder registry under Robolectric. Three 8 × 8 frames with
 * delays of 100, 200 and 300 ms are shown by advancing the main looper's clock, and each shown
 * index lands in shown. A replaced or cleared frame must end up in Glide's bitmap pool. JUnit
 * makes a new instance per test, so every test starts with a fresh loader and list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageFragmentsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private final Bitmap[] frames = {bitmap(), bitmap(), bitmap()};
    private final List<Integer> shown = new ArrayList<>();
    private final GifFrameLoader loader = new GifFrameLoader(app, shown::add, new GifFrameModel(frames, new int[]{100, 200, 300}), 8, 8);

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    private void idle(long ms) {
        // Advances the main looper's clock by ms, running every message that falls due in that
        // span.
        main.idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void gifFramesShowInOrderAtTheirDelaysUntilStopped() {
        loader.start();
        // Each frame appears once its own delay has passed: frame 0 at 100 ms, frame 1 at 100 +
        // 200 = 300 ms, and frame 2 at 300 + 300 = 600 ms. Idling 99 and then 1 checks the first
        // boundary exactly.
        idle(99);
        assertEquals(List.of(), shown);
        idle(1);
        assertEquals(List.of(0), shown);
        idle(200);
        assertEquals(List.of(0, 1), shown);
        idle(300);
        assertEquals(List.of(0, 1, 2), shown);
        assertSame(frames[2], loader.getCurrentFrame());
        // Showing frame 2 returned frame 1, the frame it replaced, to the pool.
        assertTrue(Glide.get(app).getBitmapPool().pooled.contains(frames[1]));

        loader.stop();
        idle(5000);
        // The frame already asked for still shows; no further frame is asked for.
        assertEquals(List.of(0, 1, 2, 0), shown);
    }

    @Test
    public void clearReleasesTheCurrentAndALateFrame() {
        loader.start();
        idle(100);
        // After 100 ms frame 0 is current. clear drops it into the pool, and the frame 1 already
        // fetched must also be pooled when it arrives, not shown.
        loader.clear();
        assertNull(loader.getCurrentFrame());
        assertTrue(Glide.get(app).getBitmapPool().pooled.contains(frames[0]));

        idle(5000);
        assertEquals(List.of(0), shown);
        assertNull(loader.getCurrentFrame());
        assertTrue(Glide.get(app).getBitmapPool().pooled.contains(frames[1]));
    }

    @Test
    public void registryFindsRegisteredIdentityOrThrows() {
        TranscoderRegistry registry = new TranscoderRegistry();
        Transcoder<Bitmap, Drawable> toDrawable = resource -> null;
        Transcoder<Bitmap, Bitmap> copy = resource -> null;
        registry.registerTranscoder(Bitmap.class, Drawable.class, toDrawable);
        registry.registerTranscoder(Bitmap.class, Bitmap.class, copy);
        assertSame(toDrawable, registry.getTranscoder(Bitmap.class, Drawable.class));
        Resource<Bitmap> resource = Resource.obtain(frames[0], new BitmapPool());
        // The registered Bitmap-to-Bitmap transcoder returns null, so getting the same resource
        // back shows that a same-type lookup answers with an identity transcoder instead of the
        // registered one.
        assertSame(resource, registry.getTranscoder(Bitmap.class, Bitmap.class).transcode(resource));
        assertThrows(IllegalArgumentException.class, () -> registry.getTranscoder(Drawable.class, Bitmap.class));
    }
}
