package unnamed;

import android.content.Context;

/**
 * Stand-in for the image library's entry point: one instance holding the bitmap pool and decode
 * format; {@code b(context)} starts a request, {@code a(target)} releases what a target holds.
 */
public class kv {
    private static kv instance;

    public final BitmapPool pool = new BitmapPool();
    public final DecodeFormat format = new DecodeFormat(android.graphics.Bitmap.Config.ARGB_8888);

    public static synchronized kv a(Context context) {
        if (instance == null) {
            instance = new kv();
        }
        return instance;
    }

    public static kv b(Context context) {
        return a(context);
    }

    public BitmapPool c() {
        return pool;
    }

    public DecodeFormat d() {
        return format;
    }

    /** Releases the resource last delivered to the target. */
    public static void a(hz<?> target) {
        if (target.resource != null) {
            target.resource.recycle();
            target.resource = null;
        }
    }

    /** Names the loader for the models; then {@code a(model)} and {@code a(resourceClass)}. */
    public <A, T> Using<A, T> a(Xw<A, T> loader, Class<T> dataClass) {
        return new Using<>(loader);
    }

    public final class Using<A, T> {
        final Xw<A, T> loader;
        A model;

        Using(Xw<A, T> loader) {
            this.loader = loader;
        }

        public Using<A, T> a(A model) {
            this.model = model;
            return this;
        }

        public <R> iv<A, T, R, R> a(Class<R> resourceClass) {
            return new iv<>(kv.this, model, new Ry<A, T, R, R>(loader, null, Transcoders.identity()));
        }
    }
}
