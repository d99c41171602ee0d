/*
 * An Encoder that writes nothing. It reports an empty id and returns false from every encode call.
 */
package unnamed;

import java.io.OutputStream;

public class NullEncoder<T>
        implements Encoder<T> {

    public static final NullEncoder<?> INSTANCE = new NullEncoder<>();

    @Override
    public String getId() {
        return "";
    }

    @Override
    public boolean encode(Resource<T> resource, OutputStream outputStream) {
        return false;
    }

    /**
     * A single shared instance serves every T, because the class keeps no state tied to T.
     */
    @SuppressWarnings("unchecked")
    public static <T> NullEncoder<T> getInstance() {
        return (NullEncoder<T>) INSTANCE;
    }
}
