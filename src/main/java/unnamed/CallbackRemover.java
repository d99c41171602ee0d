package unnamed;

import androidx.media.MediaBrowserServiceCompat;

/**
 * Runnable wrapper that removes this connection's entry, keyed by its binder, from the owning
 * service's connection map.
 */
public class CallbackRemover implements Runnable {
    public final MediaBrowserServiceCompat.b connection;

    public CallbackRemover(MediaBrowserServiceCompat.b connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        // Drop this connection from the owning service's connection map
        connection.this$0.c.remove(connection.f.asBinder());
    }
}
