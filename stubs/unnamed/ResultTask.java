package unnamed;

import com.google.android.gms.common.api.internal.zabd;

/** Stand-in for a Play services API client internal: a task queued for a connection state, run by {@code execute()}. */
public abstract class ResultTask {
    public final zabd state;

    protected ResultTask(zabd state) {
        this.state = state;
    }

    public abstract void execute();
}
