package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Stand-in for the image library's stream bitmap decoder. */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    public final BitmapPool pool;
    public final DecodeFormat format;

    public StreamBitmapDecoder(BitmapPool pool, DecodeFormat format) {
        this.pool = pool;
        this.format = format;
    }

    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height) {
        // This decodes the full image and ignores width and height, unlike Glide's downsampling
        // decoder.
        return Resource.obtain(BitmapFactory.decodeStream(source, null, format.options()), pool);
    }
}
