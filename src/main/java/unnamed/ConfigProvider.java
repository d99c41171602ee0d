package unnamed;

import java.io.File;

/** Settings of a download's transfer: buffer, progress interval and the free-space check. */
public class ConfigProvider {
    private static final ConfigProvider CONFIG = new ConfigProvider();

    public int bufferSize = 8192;
    public long progressIntervalMs = 500L;

    public static ConfigProvider getConfig(android.content.Context context) {
        return CONFIG;
    }

    /** Throws 198 (insufficient space) when the file's folder cannot hold length bytes. */
    public void verifySpace(String path, long length) {
        File dir = new File(path).getParentFile();
        if (length > 0 && dir != null && dir.getUsableSpace() < length) {
            throw new DownloadException(198, "insufficient space for " + length + " bytes");
        }
    }
}
