package unnamed;

import android.graphics.Bitmap;

/** Stand-in for the image library's resource: a loaded value that can be released. */
public interface Resource<Z> {
    Z get();

    void recycle();

    /** A bitmap that goes back to the pool when released. */
    static Resource<Bitmap> obtain(Bitmap bitmap, BitmapPool pool) {
        return new Resource<Bitmap>() {
            @Override
            public Bitmap get() {
                return bitmap;
            }

            @Override
            public void recycle() {
                pool.put(bitmap);
            }
        };
    }
}
