/*
 * Exposes the library's data store and a string preference store through a content provider.
 * onCreate registers five URI patterns under the configured authority and gets the data store.
 * Query, insert, update and delete choose a path by the matched code: record work goes to the data
 * store, and pref paths go to ProviderConfig.PrefAccessor. call() offers a change notification and
 * a process-wide string map guarded by a shared lock. applyBatch wraps a batch of operations in
 * one database transaction.
 */
package com.zalrelin.core.dao;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Map;

import unnamed.FantasyDataStore;
import unnamed.FantasyInitializer;
import unnamed.ProviderConfig;

public class FantasyProvider extends ContentProvider {
    /**
     * Static and filled only in onCreate, so before then every match returns NO_MATCH.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    //================UriMatchCode=================
    public static final int QUERY = 1001;
    public static final int UPDATE_UNUPLOAD_COUNT= 1002;
    public static final int INSERT = 1003;
    private static final int QUERY_PREF = 2001;
    private static final int QUERY_INSERT_STRING_PREF = 2002;

    //===========================CONST===============================
    public static final byte[] emptyBytes = new byte[0];
    /**
     * The single column name of the cursors built by toCursor.
     */
    public static String[] valueColumns = new String[]{"value"};

    //===========================Global================================
    public FantasyDataStore dataStore;

    public static final String buildContentUri(final Context context,
                                               final String path) {
        return "content://" + ProviderConfig.getAuthority(context)
                + "/" + path + "/";
    }

    @Override
    public ContentProviderResult[] applyBatch(
            final ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final SQLiteDatabase db = this.dataStore.getDatabase();
        // With no database the batch is not run at all, and the caller gets an empty result array.
        if (null == db) {
            return new ContentProviderResult[0];
        }
        // The default applyBatch applies each operation through this provider's own insert, update
        // and delete, so the whole batch commits or rolls back together. An exception skips
        // setTransactionSuccessful, and endTransaction then rolls back.
        db.beginTransaction();
        try {
            final ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();

            return results;
        }  finally {
            db.endTransaction();
        }
    }

    @Override
    public int bulkInsert(final Uri uri,
                          final ContentValues[] values) {
        // Unlike insert, no URI matching is done here; the data store gets every URI.
        return this.dataStore.bulkInsert(uri, values);
    }

    @Override
    public Bundle call(final String method,
                       final String arg, final Bundle extras) {
        // After notifying observers of the fixed uri "fantasy_call", control falls through to
        // super.call, which returns null by default.
        if ("method_notify_changed".equals(method)) {
            final Uri noti = Uri.parse("fantasy_call");
            this.getContext().getContentResolver()
                    .notifyChange(noti, null);
        } else if ("set_safe_value".equals(method)) {
            // Stores a value only when arg is a non-empty key present in extras with a non-null
            // string; anything else is ignored. For example, arg "k" with extras {k: "v"} stores
            // k=v.
            if (null != extras && !TextUtils.isEmpty(arg) && extras.containsKey(arg)) {
                final String value = extras.getString(arg);
                if (null != value) {
                    synchronized (safeValuesLock) {
                        safeValues.put(arg, value);
                    }
                }
            }
            return null;
        } else if ("get_safe_value".equals(method)) {
            // Always returns a bundle, which is empty when nothing is stored under arg.
            final Bundle result = new Bundle();
            synchronized (safeValuesLock) {
                final String value = safeValues.get(arg);
                if (null != value) {
                    result.putString(arg, value);
                }
            }
            return result;
        }
        return super.call(method, arg, extras);
    }

    @Override
    public int delete(final Uri uri, final String selection,
                      final String[] selectionArgs) {
        // Only the plain query URI deletes through the data store; any other URI reports 0 rows.
        return uriMatcher.match(uri) == QUERY ? this.dataStore.delete(uri, selection, selectionArgs) : 0;
    }


    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // INSERT returns the data store's uri, while the pref insert writes the key and value and
        // then returns null, as unmatched URIs do.
        final int code = uriMatcher.match(uri);
        switch (code) {
            case INSERT:
                return this.dataStore.insert(uri, values);
            case QUERY_INSERT_STRING_PREF:
            {
                // This path needs non-null values carrying "key" and "value" entries.
                String key = values.getAsString("key");
                String value = values.getAsString("value");
                ProviderConfig.PrefAccessor.putString(this.getContext(), key, value);
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // This flag is set before the matcher and data store are ready.
        ProviderConfig.providerCreated = true;
        Context context = this.getContext();
        String authority = ProviderConfig.getAuthority(context);
        uriMatcher.addURI(authority, "query", QUERY);
        uriMatcher.addURI(authority, "query_upload", UPDATE_UNUPLOAD_COUNT);
        uriMatcher.addURI(authority, "insert", INSERT);
        // Each * matches one segment, so a path of the form pref_string/name/key matches, and
        // query reads name and key as segments 1 and 2.
        uriMatcher.addURI(authority, "pref_string/*/*", QUERY_PREF);
        uriMatcher.addURI(authority, "pref_string_insert", QUERY_INSERT_STRING_PREF);

        this.dataStore = FantasyDataStore.getInstance(context);
        FantasyInitializer.getInstance().init(this.getContext());
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection,
                        final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        final int code = uriMatcher.match(uri);
        switch (code) {
            case QUERY:
                return this.dataStore.query(uri, projection, selection, selectionArgs, sortOrder);
            case QUERY_PREF:
                if (!this.isPrefUri(uri)) {
                    return null;
                }
                // For example, pref_string/settings/token gives prefs name "settings" and key
                // "token".
                String prefsName = uri.getPathSegments().get(1);
                String key = uri.getPathSegments().get(2);
                return this.toCursor(ProviderConfig.PrefAccessor.getValue(this.getContext(), prefsName
                        , key));
        }
        // Unmatched codes, including the query_upload code, return null.
        return null;
    }


    @Override
    public int update(final Uri uri, final ContentValues values,
                      final String selection, final String[] selectionArgs) {
        // Only the plain query URI updates through the data store; any other URI reports 0 rows.
        return uriMatcher.match(uri) == QUERY ? this.dataStore.update(uri, values, selection, selectionArgs) : 0;
    }

    /**
     * Wraps any single value in a one-row cursor with the column "value". MatrixCursor keeps it as
     * an Object, so how it reads back depends on its runtime type.
     */
    public final <T> MatrixCursor toCursor(T value) {
        MatrixCursor cursor = new MatrixCursor(
                valueColumns, 1);
        cursor.newRow()
                .add(value);
        return cursor;
    }

    public final boolean isPrefUri(Uri uri) {
        return null != uri && uri.getPathSegments().size() == 3;
    }

    /**
     * Static, so values stored through call() are shared by every instance in the process and last
     * only as long as the process. Access goes through safeValuesLock because ArrayMap is not
     * thread-safe.
     */
    public static Map<String, String> safeValues = new ArrayMap<String, String>();
    /**
     * A zero-length array used only as the lock object for safeValues.
     */
    public static final byte[] safeValuesLock = new byte[0];
}
