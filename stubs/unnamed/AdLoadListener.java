package unnamed;

/** Stands in for part of the bundled ad SDK: the listener of one mediated ad load. */
public interface AdLoadListener {
}
