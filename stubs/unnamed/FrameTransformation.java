package unnamed;

import android.graphics.Bitmap;

/** Stand-in for the image library's frame bitmap decoder: the decoder's current frame, pooled on release. */
public class FrameTransformation implements ResourceDecoder<GifFrameModel, Bitmap> {
    public final BitmapPool pool;

    public FrameTransformation(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public Resource<Bitmap> decode(GifFrameModel source, int width, int height) {
        return Resource.obtain(source.getNextFrame(), pool);
    }
}
