package unnamed;

/** Stand-in for the image library's animation applied when a resource reaches its target. */
public interface GlideAnimation<R> {
}
