package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Stand-in for the image library's stream bitmap decoder. */
public class Nx implements Fv<InputStream, Bitmap> {
    public final hw pool;
    public final Bv format;

    public Nx(hw pool, Bv format) {
        this.pool = pool;
        this.format = format;
    }

    @Override
    public Resource<Bitmap> a(InputStream source, int width, int height) {
        return Resource.obtain(BitmapFactory.decodeStream(source, null, format.options()), pool);
    }
}
