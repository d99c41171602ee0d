package unnamed;

public final class SelectorReducer extends ReducerBase<SelectableElement<?>> implements Reducer<SelectableElement<?>, ExecutionContext.Element, SelectableElement<?>> {

    public static final SelectorReducer INSTANCE = new SelectorReducer();

    /**
     * Keeps the first SelectableElement found: once acc is non-null it wins, and any other element
     * type yields null.
     */
    @Override
    public final SelectableElement<?> select(SelectableElement<?> acc, ExecutionContext.Element elem) {
        if (acc != null) {
            return acc;
        }
        return elem instanceof SelectableElement ? (SelectableElement) elem : null;
    }

    public SelectorReducer() {
        super(2);
    }

}
