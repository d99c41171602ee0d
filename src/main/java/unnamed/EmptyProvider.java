package unnamed;

/**
 * Stateless singleton whose provide() always returns EmptyExecutionContext.INSTANCE.
 */
public final class EmptyProvider implements Provider {

    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public ExecutionContext provide() {
        return EmptyExecutionContext.INSTANCE;
    }

}
