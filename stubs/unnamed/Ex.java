package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

/** Stand-in for the image library's file-descriptor bitmap decoder. */
public class Ex implements Fv<ParcelFileDescriptor, Bitmap> {
    public final hw pool;
    public final Bv format;

    public Ex(hw pool, Bv format) {
        this.pool = pool;
        this.format = format;
    }

    @Override
    public Resource<Bitmap> a(ParcelFileDescriptor source, int width, int height) {
        return Resource.obtain(
                BitmapFactory.decodeFileDescriptor(source.getFileDescriptor(), null, format.options()), pool);
    }
}
