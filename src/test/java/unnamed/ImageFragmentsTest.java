package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.google.android.gms.internal.base.zak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageFragmentsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private final Bitmap[] frames = {bitmap(), bitmap(), bitmap()};
    private final List<Integer> shown = new ArrayList<>();
    private final cy loader = new cy(app, shown::add, new GifFrameModel(frames, new int[]{100, 200, 300}), 8, 8);

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    private void idle(long ms) {
        main.idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void gifFramesShowInOrderAtTheirDelaysUntilStopped() {
        loader.start();
        idle(99);
        assertEquals(List.of(), shown);
        idle(1);
        assertEquals(List.of(0), shown);
        idle(200);
        assertEquals(List.of(0, 1), shown);
        idle(300);
        assertEquals(List.of(0, 1, 2), shown);
        assertSame(frames[2], loader.getCurrentFrame());
        assertTrue(kv.a(app).c().pooled.contains(frames[1]));

        loader.stop();
        idle(5000);
        // The frame already asked for still shows; no further frame is asked for.
        assertEquals(List.of(0, 1, 2, 0), shown);
    }

    @Test
    public void clearReleasesTheCurrentAndALateFrame() {
        loader.start();
        idle(100);
        loader.clear();
        assertNull(loader.getCurrentFrame());
        assertTrue(kv.a(app).c().pooled.contains(frames[0]));

        idle(5000);
        assertEquals(List.of(0), shown);
        assertNull(loader.getCurrentFrame());
        assertTrue(kv.a(app).c().pooled.contains(frames[1]));
    }

    @Test
    public void bitmapBuilderDecodersTakeTheCopiedBuildersPoolAndFormat() {
        iv<GifFrameModel, GifFrameModel, Bitmap, Bitmap> other = kv.b(app)
                .a(new FrameModelProvider(), GifFrameModel.class).a(new GifFrameModel(frames, new int[3]))
                .a(Bitmap.class);
        cv<GifFrameModel, Bitmap> builder = new cv<>(
                new Ry<GifFrameModel, StreamModel, Bitmap, Bitmap>(null, null, null), Bitmap.class, other);
        assertSame(kv.a(app).c(), ((Nx) builder.streamDecoder).pool);
        assertSame(kv.a(app).c(), ((Ex) builder.fileDescriptorDecoder).pool);
        assertSame(kv.a(app).d(), ((Nx) builder.streamDecoder).format);
        assertSame(kv.a(app).d(), ((Ex) builder.fileDescriptorDecoder).format);
    }

    @Test
    public void urlLoaderHandsTheWrappedUrlAndSizeOn() throws Exception {
        URL url = new URL("file:/frame.png");
        List<Object> got = new ArrayList<>();
        LoadedResource<String> fetcher = priority -> "data";
        UrlModelLoader<String> urlLoader = new UrlModelLoader<>((wrapper, width, height) -> {
            got.add(wrapper.url);
            got.add(width);
            got.add(height);
            return fetcher;
        });
        assertSame(fetcher, urlLoader.a(url, 30, 40));
        assertSame(url, got.get(0));
        assertEquals(List.of(30, 40), got.subList(1, 3));
    }

    @Test
    public void registryFindsRegisteredIdentityOrThrows() {
        TranscoderRegistry registry = new TranscoderRegistry();
        Transcoder<Bitmap, Drawable> toDrawable = resource -> null;
        Transcoder<Bitmap, Bitmap> copy = resource -> null;
        registry.registerTranscoder(Bitmap.class, Drawable.class, toDrawable);
        registry.registerTranscoder(Bitmap.class, Bitmap.class, copy);
        assertSame(toDrawable, registry.getTranscoder(Bitmap.class, Drawable.class));
        Resource<Bitmap> resource = Resource.obtain(frames[0], new hw());
        assertSame(resource, registry.getTranscoder(Bitmap.class, Bitmap.class).a(resource));
        assertThrows(IllegalArgumentException.class, () -> registry.getTranscoder(Drawable.class, Bitmap.class));
    }

    @Test
    public void drawableCacheEvictsPastTenEntries() {
        zak cache = new zak();
        Drawable last = null;
        for (int i = 0; i <= 10; i++) {
            cache.put(i, last = new ColorDrawable(i));
        }
        assertEquals(10, cache.size());
        assertNull(cache.get(0));
        assertSame(last, cache.get(10));
    }
}
