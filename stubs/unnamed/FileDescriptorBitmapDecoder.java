package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

/** Stand-in for the image library's file-descriptor bitmap decoder. */
public class FileDescriptorBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
    public final BitmapPool pool;
    public final DecodeFormat format;

    public FileDescriptorBitmapDecoder(BitmapPool pool, DecodeFormat format) {
        this.pool = pool;
        this.format = format;
    }

    @Override
    public Resource<Bitmap> decode(ParcelFileDescriptor source, int width, int height) {
        // This decodes with BitmapFactory and ignores width and height, which Glide's decoder
        // passes on for sizing.
        return Resource.obtain(
                BitmapFactory.decodeFileDescriptor(source.getFileDescriptor(), null, format.options()), pool);
    }
}
