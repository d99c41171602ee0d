package unnamed;

import android.content.Context;

/** Sees each message of its push type before it is shown; true keeps it from being shown. */
public interface PushInterceptor extends PushListener {
    boolean intercept(Context context, PushMessage pushMessage, PushMessageKey pushMessageKey);
}
