package unnamed;

/** Stand-in for the image library's resource transcoder: one resource type to another. */
public interface Transcoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource);
}
