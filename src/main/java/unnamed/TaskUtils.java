/*
 * Helpers for download tasks: they recognize APK files and read and write the JSON kept for m3u8
 * downloads. The remark holds the current segment's url, path, base byte count, index and count;
 * buildRemark writes it and parseProgress reads it back. The segment list is a JSON array of url
 * and duration objects, written by serializeSegments and read by parseSegmentList.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Helpers of download tasks: APK checks, the m3u8 remark and segment list JSON. */
public class TaskUtils {
    /** download_type of an m3u8 playlist whose segments are downloaded after it. */
    public static final int TYPE_M3U8 = 1;

    /**
     * A shared instance for calling the non-static isApk and resolveUrl.
     */
    public static final TaskHelper HELPER = new TaskHelper();

    /** The segments kept in the row's m3u8_list. */
    public static class SegmentList {
        public final List<Segment> segments = new ArrayList<>();

        public List<Segment> getSegments() {
            return segments;
        }
    }

    public static class TaskHelper {
        /**
         * Either the package MIME type or a path ending in ".apk" in any case is enough, so
         * "App.APK" with a generic type still matches.
         */
        public boolean isApk(String mimeType, String path) {
            return "application/vnd.android.package-archive".equals(mimeType)
                    || (path != null && path.toLowerCase(Locale.US).endsWith(".apk"));
        }

        /** The "url" of a JSON remark, or "" when it has none. */
        public String resolveUrl(String remark) {
            ProgressInfo info = parseProgress(remark);
            return info == null ? "" : info.url;
        }

        /** The segment progress kept in remark, or null when it is not such JSON. */
        public static ProgressInfo parseProgress(String remark) {
            if (TextUtils.isEmpty(remark)) return null;
            try {
                JSONObject json = new JSONObject(remark);
                ProgressInfo info = new ProgressInfo();
                // Missing keys fall back to "" or 0 instead of failing, so any JSON object parses;
                // only empty text or text that is not a JSON object gives null.
                info.url = json.optString("url");
                info.path = json.optString("path");
                info.baseBytes = json.optLong("base");
                info.index = json.optInt("index");
                info.count = json.optInt("count");
                return info;
            } catch (JSONException e) {
                return null;
            }
        }

        public static String buildRemark(String url, String path, long base, int index, int count)
                throws JSONException {
            return new JSONObject().put("url", url).put("path", path).put("base", base)
                    .put("index", index).put("count", count).toString();
        }

        public static String stripPieceList(String remark) throws JSONException {
            JSONObject json = new JSONObject(remark);
            // Only the pieceList entry is dropped and the other fields are kept; a remark that is
            // not a JSON object throws.
            json.remove("pieceList");
            return json.toString();
        }

        /** "HH:mm:ss" of a duration in milliseconds. */
        public static String formatDuration(long millis) {
            // For example, 3725000 ms is 3725 s, which gives 01:02:05; leftover milliseconds are
            // dropped and hours do not wrap at 24.
            long s = millis / 1000L;
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }

        public static String serializeSegments(List<Segment> segments) throws JSONException {
            JSONArray array = new JSONArray();
            for (Segment segment : segments) {
                array.put(new JSONObject().put("url", segment.getUrl()).put("duration", segment.getDuration()));
            }
            return array.toString();
        }

        public static SegmentList parseSegmentList(String json) throws JSONException {
            SegmentList list = new SegmentList();
            // Empty text gives an empty list; an item without "url" throws, while a missing
            // duration becomes NaN.
            JSONArray array = new JSONArray(TextUtils.isEmpty(json) ? "[]" : json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.segments.add(new Segment(item.getString("url"), (float) item.optDouble("duration")));
            }
            return list;
        }
    }
}
