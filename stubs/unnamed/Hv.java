package unnamed;

/** Stand-in for the image library's transformation of a decoded resource. */
public interface Hv<T> {
    Resource<T> a(Resource<T> resource, int width, int height);
}
