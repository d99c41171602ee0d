/*
 * Provides a CoroutineScope whose context holds no elements, so work launched through it is tied
 * to no parent job and no chosen dispatcher.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stateless singleton whose getCoroutineContext() always returns EmptyCoroutineContext.INSTANCE.
 */
public final class EmptyProvider implements CoroutineScope {

    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

}
