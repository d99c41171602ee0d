package unnamed;

import android.content.Context;

/** Fetches and installs the new version. */
public interface Downloader {
    void download(Context context, UpdateInfo info);
}
