/*
 * A content provider over the SQLite file "downloads.db", which holds two tables: download rows
 * and request-header rows. The URI's path segments pick the target. One segment means the whole
 * downloads table. Two segments add an _id=? filter that takes the second segment as the id. Three
 * segments ending in "headers" address the header rows whose download_id is the second segment.
 * Insert adds lastmod when the caller leaves it out. Update has no header branch and always writes
 * to the downloads table.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * The downloads provider: one row per download in "downloads" (content://&lt;package&gt;.downloads/downloads,
 * /downloads/&lt;id&gt;) and its request headers under /downloads/&lt;id&gt;/headers.
 */
public class DownloadsProvider extends ContentProvider {
    /**
     * These are table names; the URI segment that selects HEADERS is "headers", not this string.
     */
    private static final String DOWNLOADS = "downloads";
    private static final String HEADERS = "request_headers";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The version is 1 and onUpgrade does nothing, so a column added to CREATE TABLE appears
        // only in databases created afterwards; an existing file keeps its old schema.
        helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Columns left out on insert take these defaults, for example status 190,
                // total_bytes -1 and current_bytes 0.
                db.execSQL("CREATE TABLE " + DOWNLOADS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT,"
                        + " no_integrity INTEGER DEFAULT 0, hint TEXT, _data TEXT, mimetype TEXT,"
                        + " destination INTEGER DEFAULT 0, visibility INTEGER DEFAULT 0, control INTEGER DEFAULT 0,"
                        + " status INTEGER DEFAULT 190, numfailed INTEGER DEFAULT 0, method INTEGER DEFAULT 0,"
                        + " lastmod INTEGER DEFAULT 0, notificationextras TEXT, cookiedata TEXT, useragent TEXT,"
                        + " referer TEXT, total_bytes INTEGER DEFAULT -1, current_bytes INTEGER DEFAULT 0, etag TEXT,"
                        + " uid INTEGER DEFAULT 0, scanned INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0,"
                        + " mediaprovider_uri TEXT, is_public_api INTEGER DEFAULT 0,"
                        + " allowed_network_types INTEGER DEFAULT -1, allow_roaming INTEGER DEFAULT 1, title TEXT,"
                        + " description TEXT, bypass_recommended_size_limit INTEGER DEFAULT 0, threads_msg TEXT,"
                        + " download_thread_num INTEGER DEFAULT 1, download_type INTEGER DEFAULT 0, origin_path TEXT,"
                        + " is_move_file INTEGER DEFAULT 0, remark TEXT, video_cover TEXT, video_duration TEXT,"
                        + " m3u8_list TEXT, is_support_range INTEGER DEFAULT 0, uri_location TEXT, errorMsg TEXT)");
                // Header rows point to a download only through download_id, with no foreign key,
                // so deleting a download does not remove its headers; /downloads/<id>/headers has
                // to be deleted separately.
                db.execSQL("CREATE TABLE " + HEADERS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " download_id INTEGER NOT NULL, header TEXT NOT NULL, value TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // SQLiteOpenHelper opens or creates the file lazily on the first get*Database call, not
        // here.
        return true;
    }

    /**
     * For example, downloads/7/headers gives the segments [downloads, 7, headers] and returns
     * true, while downloads/7 has two segments and returns false.
     */
    private static boolean isHeaders(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() == 3 && "headers".equals(segments.get(2));
    }

    /**
     * concatenateWhere joins the two as "(selection) AND (_id=?)", or gives just _id=? when the
     * selection is empty.
     */
    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() > 1 ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    /**
     * The id is appended after the caller's arguments, matching the _id=? that where() puts last.
     * For example, selection "status=?" with ["200"] on /downloads/7 becomes "(status=?) AND
     * (_id=?)" with ["200", "7"].
     */
    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{segments.get(1)})
                : selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        if (isHeaders(uri)) {
            // Header queries use only the projection; the caller's selection, arguments and sort
            // order are ignored.
            return db.query(HEADERS, projection, "download_id=?", new String[]{uri.getPathSegments().get(1)},
                    null, null, null);
        }
        return db.query(DOWNLOADS, projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values are copied so that adding download_id or lastmod does not change the caller's
        // ContentValues.
        ContentValues row = new ContentValues(values);
        if (isHeaders(uri)) {
            // A non-numeric id segment makes parseLong throw NumberFormatException.
            row.put("download_id", Long.parseLong(uri.getPathSegments().get(1)));
            long id = helper.getWritableDatabase().insert(HEADERS, null, row);
            // SQLiteDatabase.insert returns -1 on failure, which is turned into a null URI here.
            return id < 0 ? null : ContentUris.withAppendedId(uri, id);
        }
        if (!row.containsKey("lastmod")) {
            row.put("lastmod", System.currentTimeMillis());
        }
        long id = helper.getWritableDatabase().insert(DOWNLOADS, null, row);
        // The returned URI is built from UriUtils.getContentUri plus the new id, not from the
        // request URI.
        return id < 0 ? null : ContentUris.withAppendedId(UriUtils.getContentUri(getContext()), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // A three-segment headers URI also lands here; where() and whereArgs() then apply its
        // second segment as _id, so /downloads/7/headers updates download row 7.
        return helper.getWritableDatabase().update(DOWNLOADS, values, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (isHeaders(uri)) {
            // This removes every header of that download; the caller's selection is ignored.
            return db.delete(HEADERS, "download_id=?", new String[]{uri.getPathSegments().get(1)});
        }
        return db.delete(DOWNLOADS, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Any URI with more than one segment, including a headers URI, reports the item type.
        return uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/download" : "vnd.android.cursor.dir/download";
    }
}
