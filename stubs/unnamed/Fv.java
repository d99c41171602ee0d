package unnamed;

/** Stand-in for the image library's resource decoder: data in, resource out. */
public interface Fv<T, Z> {
    Resource<Z> a(T source, int width, int height);
}
