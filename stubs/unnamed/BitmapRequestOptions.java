package unnamed;

/** Stand-in for the image library's bitmap options interface; its options are the builder's. */
public interface BitmapRequestOptions {
}
