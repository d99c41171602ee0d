/*
 * Uses the app's external Downloads folder, or a "download" folder in internal files when external
 * storage is unavailable.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where downloads without a chosen path are saved. */
public class DownloadDirs {
    public static String getDefaultDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        return dir.getPath();
    }
}
