package unnamed;

import android.content.Context;
import android.net.Uri;

import com.zalrelin.core.dao.FantasyProvider;

/** Removes the stored, not yet uploaded events of one name. */
public final class SyncRemoveTask implements Runnable {
    public final String name;

    public SyncRemoveTask(String name, Object completion) {
        this.name = name;
    }

    @Override
    public void run() {
        Context context = AppContextHolder.getContext();
        if (name == null || context == null) {
            return;
        }
        context.getContentResolver().delete(Uri.parse(FantasyProvider.buildContentUri(context, "query")),
                "name=?", new String[]{name});
    }
}
