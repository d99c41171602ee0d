package androidx.media;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.util.ArrayMap;

/** Stand-in for androidx.media's MediaBrowserServiceCompat: its connections by their callbacks' binder. */
public class MediaBrowserServiceCompat extends Service {
    public final ArrayMap<IBinder, b> c = new ArrayMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A connection record: its service and its callbacks. */
    public static class b {
        public final MediaBrowserServiceCompat this$0;
        public final IInterface f;

        public b(MediaBrowserServiceCompat service, IInterface callbacks) {
            this.this$0 = service;
            this.f = callbacks;
        }
    }
}
