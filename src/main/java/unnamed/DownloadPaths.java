package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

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

    /** Creates dir/name, or dir/base-N.ext with the first N no file holds yet; 492 when it cannot. */
    public static File createUniqueFile(File dir, String name) {
        int dot = name.lastIndexOf('.');
        File file = new File(dir, name);
        try {
            for (int i = 1; !file.createNewFile(); i++) {
                file = new File(dir, dot < 0 ? name + "-" + i : name.substring(0, dot) + "-" + i + name.substring(dot));
            }
        } catch (IOException e) {
            throw new DownloadException(492, e);
        }
        return file;
    }
}
