/*
 * A SQLite helper for "fantasy_events.db" with one table of events, shared through a single
 * process-wide instance. Its insert, bulkInsert, query, update and delete take a Uri, as
 * ContentProvider methods do, but every call runs against the events table. The Uri is used only
 * to build the URI that insert returns.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The event store: one SQLite table of events (logger or event name, event id, time, parameters
 * as JSON), in the order they were stored.
 */
public class FantasyDataStore extends SQLiteOpenHelper {
    public static final String TABLE = "events";
    /**
     * The instance is created on the application context, so it does not hold on to an Activity.
     */
    static FantasyDataStore instance;

    public static synchronized FantasyDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new FantasyDataStore(context.getApplicationContext());
        }
        return instance;
    }

    private FantasyDataStore(Context context) {
        // The version is 1 and onUpgrade is empty, so schema changes reach only newly created
        // files.
        super(context, "fantasy_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT _id rises with each insert, so sorting by _id gives storage order.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " event_id INTEGER, time INTEGER, params TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The writable database, or null when it cannot be opened. */
    public SQLiteDatabase getDatabase() {
        // Only this method turns an open failure into null; the other methods call get*Database
        // directly and let the exception propagate.
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            return null;
        }
    }

    public Uri insert(Uri uri, ContentValues values) {
        long id = getWritableDatabase().insert(TABLE, null, values);
        // An insert result of -1 means failure and gives null.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /** Inserts all values in one transaction; returns how many were stored. */
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                // A row whose insert returns -1 is skipped, yet the transaction still commits. For
                // example, if one of three values fails, the other two are stored and 2 is
                // returned.
                if (db.insert(TABLE, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // If an exception escapes the loop, setTransactionSuccessful is never reached and
            // endTransaction rolls back every row of the batch.
            db.endTransaction();
        }
        return count;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }
}
