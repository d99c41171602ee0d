package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** File names and storage state of downloads. */
public class StorageUtils {
    private static final Pattern FILENAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?");

    /**
     * The Content-Disposition file name, else the URL's last path segment, else "downloadfile"; a
     * name without extension gets the MIME type's, or ".bin".
     */
    public static String chooseFileName(String url, String disposition, String mimeType) {
        String name = null;
        if (disposition != null) {
            Matcher m = FILENAME.matcher(disposition);
            if (m.find()) name = new File(m.group(1).trim()).getName();
        }
        if (TextUtils.isEmpty(name)) name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) name = "downloadfile";
        if (name.indexOf('.') < 0) {
            String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            name += "." + (TextUtils.isEmpty(ext) ? "bin" : ext);
        }
        return name;
    }

    /** The default download folder exists or can be made. */
    public static boolean isStorageReady(Context context) {
        File dir = new File(DownloadDirs.getDefaultDir(context));
        return dir.isDirectory() || dir.mkdirs();
    }
}
