/*
 * Serves only the service lookup; the other ContentProvider operations hold no data and answer
 * null or 0. onCreate does no work and returns true, so the provider loads. A lookup is answered
 * by the callbacks registered in ProviderHelper.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * The SDK's own provider: it keeps the SDK's binder services (ProviderHelper) and hands one out
 * through call(ProviderHelper.METHOD_GET, name) as the binder ProviderHelper.KEY_BINDER.
 */
public class ServiceHubProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any other method, or a provider not yet given a context, answers null, which
        // ProviderHelper.getService reads as the service being absent.
        if (!ProviderHelper.METHOD_GET.equals(method) || getContext() == null) {
            return null;
        }
        Bundle out = new Bundle();
        // The binder is null when no callback keeps a service named arg, and the caller then finds
        // no binder under the key.
        out.putBinder(ProviderHelper.KEY_BINDER, ProviderHelper.getBinder(getContext(), arg));
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
