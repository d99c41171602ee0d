package unnamed;

/** Stand-in for the image library's simple target: it is handed the loaded resource. */
public abstract class hz<Z> {
    /** What the last request delivered here; {@code kv.a(target)} releases it. */
    public Resource<Z> resource;

    public abstract void a(Z resource, _y<? super Z> animation);
}
