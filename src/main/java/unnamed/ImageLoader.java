package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;

public class ImageLoader {
    /** The image in the synced cloud file of this name, else at this file path; null when there is none. */
    public static Drawable loadDrawable(Context context, String path) {
        File cloud = CloudStorage.getFile(path);
        return TextUtils.isEmpty(path) ? null : Drawable.createFromPath(cloud != null ? cloud.getPath() : path);
    }
}
