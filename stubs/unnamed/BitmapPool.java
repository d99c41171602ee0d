package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the image library's bitmap pool: keeps the bitmaps released to it. */
public class BitmapPool {
    public final List<Bitmap> pooled = new ArrayList<>();

    public synchronized void put(Bitmap bitmap) {
        pooled.add(bitmap);
    }
}
