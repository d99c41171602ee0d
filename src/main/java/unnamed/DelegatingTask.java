/*
 * A Task whose execute step calls invoke on the owner Coordinator's callback. Any exception from
 * that call propagates out of execute.
 */
package unnamed;

public final class DelegatingTask extends Task {

    public final Coordinator owner;

    public DelegatingTask(Coordinator owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() throws Exception {
        this.owner.callback.invoke();
    }

}
