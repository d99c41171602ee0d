/*
 * Builds a ThreadTask for one thread's range by passing the context, system info, download item,
 * config and thread info straight through.
 */
package unnamed;

import android.content.Context;

/** Makes the ThreadTask of one thread range. */
public class ThreadTaskFactory {
    public static ThreadTask create(Context context, SystemInfo systemInfo, DownloadItem task,
                                    ConfigProvider config, ThreadStore.ThreadInfo info) {
        return new ThreadTask(context, systemInfo, task, config, info);
    }
}
