/*
 * Runs the library's start-up work from a content provider's onCreate, which Android calls before
 * Application.onCreate, and serves no data. It installs the push initor, records the context in
 * AppContextHolder, and then creates and initialises SylaTecForeignProvider.
 */
package com.sylatec.library;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.sylatec.library.util.PushInitor;

import unnamed.AppContextHolder;

public class SylaTecInitProvider extends ContentProvider{
    public final static String TAG = "SylatecSDK";
    public final static boolean DEBUG = false;
    public SylaTecForeignProvider sylaTecForeignProvider;
    @Override
    public boolean onCreate() {

        PushInitor.setSylaTecPushInitor(new SylaTecForeignPushInitor());

        AppContextHolder.init(getContext());

        sylaTecForeignProvider = new SylaTecForeignProvider();
        sylaTecForeignProvider.init(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every data method is a stub: query and getType return null, and delete and update report
        // 0 rows.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
