/*
 * A ResultTask whose execute step takes a value from zaah.a on the owner and calls a on that
 * value's o field with null.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zaah;
import com.google.android.gms.common.api.internal.zabd;

public final class ApiCallbackTask extends ResultTask {

    public final zaah owner;

    public ApiCallbackTask(zaah owner, zabd state) {
        super(state);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        zaah.a(this.owner).o.a(null);
    }

}
