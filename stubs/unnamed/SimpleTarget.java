package unnamed;

/** Stand-in for the image library's simple target: it is handed the loaded resource. */
public abstract class SimpleTarget<Z> {
    /** What the last request delivered here; {@code Glide.clear(target)} releases it. */
    public Resource<Z> resource;

    public abstract void onResourceReady(Z resource, GlideAnimation<? super Z> animation);
}
