package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** Chooses the file a download is saved to. */
public class DownloadPaths {
    /**
     * The hint's path when there is one, else a name from the URL in the default folder; the
     * folder is made and its free space checked through config.
     */
    public static String generateSavePath(Context context, String uri, String hint, String disposition,
                                          String location, String mimeType, int destination,
                                          long totalBytes, ConfigProvider config) {
        String path = TextUtils.isEmpty(hint) ? null : Uri.parse(hint).getPath();
        if (TextUtils.isEmpty(path)) {
            path = new File(DownloadDirs.getDefaultDir(context),
                    StorageUtils.chooseFileName(uri, disposition, mimeType)).getPath();
        }
        File parent = new File(path).getParentFile();
        if (parent != null) parent.mkdirs();
        config.verifySpace(path, totalBytes);
        return path;
    }
}
