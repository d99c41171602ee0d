package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.ThreadContextElement;

public final class SelectorReducer extends Lambda<ThreadContextElement<?>> implements Function2<ThreadContextElement<?>, CoroutineContext.Element, ThreadContextElement<?>> {

    public static final SelectorReducer INSTANCE = new SelectorReducer();

    /**
     * Keeps the first ThreadContextElement found: once acc is non-null it wins, and any other element
     * type yields null.
     */
    @Override
    public final ThreadContextElement<?> invoke(ThreadContextElement<?> acc, CoroutineContext.Element elem) {
        if (acc != null) {
            return acc;
        }
        return elem instanceof ThreadContextElement ? (ThreadContextElement) elem : null;
    }

    public SelectorReducer() {
        super(2);
    }

}
