package unnamed;

import android.graphics.Bitmap;

/** Stand-in for the image library's frame bitmap decoder: the decoder's current frame, pooled on release. */
public class FrameTransformation implements Fv<GifFrameModel, Bitmap> {
    public final hw pool;

    public FrameTransformation(hw pool) {
        this.pool = pool;
    }

    @Override
    public Resource<Bitmap> a(GifFrameModel source, int width, int height) {
        return Resource.obtain(source.b(), pool);
    }
}
