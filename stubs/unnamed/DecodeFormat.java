package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for the image library's decode format: the bitmap config its decoders ask for. */
public class DecodeFormat {
    public final Bitmap.Config config;

    public DecodeFormat(Bitmap.Config config) {
        this.config = config;
    }

    public BitmapFactory.Options options() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        return options;
    }
}
