/*
 * Deletes, through the content resolver, the stored event rows whose name matches this task's
 * name, and returns Unit when done.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.zalrelin.core.dao.FantasyProvider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Removes the stored, not yet uploaded events of one name. */
public final class SyncRemoveTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String name;

    public SyncRemoveTask(String name, Object completion) {
        this.name = name;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Context context = AppContextHolder.getContext();
        // Without a name there is nothing to match, and without an app context there is no
        // resolver, so the task ends without deleting.
        if (name == null || context == null) {
            return Unit.INSTANCE;
        }
        context.getContentResolver().delete(Uri.parse(FantasyProvider.buildContentUri(context, "query")),
                "name=?", new String[]{name});
        return Unit.INSTANCE;
    }
}
