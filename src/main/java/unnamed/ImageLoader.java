package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class ImageLoader {
    /** The image at a file path, or null when there is none. */
    public static Drawable loadDrawable(Context context, String path) {
        return TextUtils.isEmpty(path) ? null : Drawable.createFromPath(path);
    }
}
