package unnamed;

import java.io.OutputStream;

/** Stand-in for the image library's encoder: writes a resource to a stream for the disk cache. */
public interface Encoder<T> {
    String getId();

    boolean encode(Resource<T> resource, OutputStream outputStream);
}
