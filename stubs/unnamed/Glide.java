package unnamed;

import android.content.Context;

/**
 * Stand-in for the image library's entry point: one instance holding the bitmap pool and decode
 * format; {@code with(context)} starts a request, {@code clear(target)} releases what a target holds.
 */
public class Glide {
    private static Glide instance;

    public final BitmapPool pool = new BitmapPool();
    public final DecodeFormat format = new DecodeFormat(android.graphics.Bitmap.Config.ARGB_8888);

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public static Glide with(Context context) {
        return get(context);
    }

    public BitmapPool getBitmapPool() {
        return pool;
    }

    public DecodeFormat getDecodeFormat() {
        return format;
    }

    /** Releases the resource last delivered to the target. */
    public static void clear(SimpleTarget<?> target) {
        if (target.resource != null) {
            target.resource.recycle();
            target.resource = null;
        }
    }

    /** Names the loader for the models; then {@code load(model)} and {@code as(resourceClass)}. */
    public <A, T> Using<A, T> using(ModelLoader<A, T> loader, Class<T> dataClass) {
        return new Using<>(loader);
    }

    public final class Using<A, T> {
        final ModelLoader<A, T> loader;
        A model;

        Using(ModelLoader<A, T> loader) {
            this.loader = loader;
        }

        public Using<A, T> load(A model) {
            this.model = model;
            return this;
        }

        public <R> GenericRequestBuilder<A, T, R, R> as(Class<R> resourceClass) {
            return new GenericRequestBuilder<>(Glide.this, model, new LoadProvider<A, T, R, R>(loader, null, Transcoders.identity()));
        }
    }
}
