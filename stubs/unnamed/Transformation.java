package unnamed;

/** Stand-in for the image library's transformation of a decoded resource. */
public interface Transformation<T> {
    Resource<T> transform(Resource<T> resource, int width, int height);
}
