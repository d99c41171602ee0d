package unnamed;

/** Stand-in for the image library's two-class key: equal when both classes are equal; settable. */
public class TranscoderKey {
    private Class<?> first;
    private Class<?> second;

    public TranscoderKey() {
    }

    public TranscoderKey(Class<?> first, Class<?> second) {
        set(first, second);
    }

    public void set(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TranscoderKey)) {
            return false;
        }
        TranscoderKey other = (TranscoderKey) o;
        return first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
        return 31 * first.hashCode() + second.hashCode();
    }
}
