package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The byte ranges of a task's threads, kept in the row's threads_msg as JSON. */
public class ThreadStore {
    /** One thread's range [startPos, endPos) (endPos 0: to the end) and its progress. */
    public static class ThreadInfo implements Serializable {
        public long startPos;
        public long endPos;
        // Written by the thread, read by the task's handler.
        public volatile long downloadedBytes;
        public volatile int status;

        public ThreadInfo(long startPos, long endPos) {
            this.startPos = startPos;
            this.endPos = endPos;
        }
    }

    /** Each thread as [start, end, downloaded]. */
    public static String toJson(List<ThreadInfo> infos) {
        JSONArray array = new JSONArray();
        if (infos != null) {
            for (ThreadInfo info : infos) {
                array.put(new JSONArray().put(info.startPos).put(info.endPos).put(info.downloadedBytes));
            }
        }
        return array.toString();
    }

    /** Fills list (cleared first; a new one when null) from json; empty json gives no threads. */
    public static List<ThreadInfo> fromJson(List<ThreadInfo> list, String json) throws JSONException {
        List<ThreadInfo> infos = list != null ? list : new ArrayList<>();
        infos.clear();
        JSONArray array = new JSONArray(TextUtils.isEmpty(json) ? "[]" : json);
        for (int i = 0; i < array.length(); i++) {
            JSONArray item = array.getJSONArray(i);
            ThreadInfo info = new ThreadInfo(item.getLong(0), item.getLong(1));
            info.downloadedBytes = item.getLong(2);
            infos.add(info);
        }
        return infos;
    }
}
