package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TranscoderRegistry {

    public static final TranscoderKey KEY = new TranscoderKey();
    public final Map<TranscoderKey, Transcoder<?, ?>> transcoders = new HashMap<>();

    /**
     * Registers the given transcoder to translate resources from the given
     * resourceClass to the given transcodeClass.
     *
     * @param <Z>            The type of resource that will be transcoded from.
     * @param <R>            The type of resource that will be transcoded to.
     * @param resourceClass  The class of resource that will be transcoded from.
     * @param transcodeClass The class of resource that will be transcoded to.
     * @param transcoder     The transcoder that will translate the resource.
     */
    public <Z, R> void registerTranscoder(
            Class<Z> resourceClass, Class<R> transcodeClass, Transcoder<Z, R> transcoder) {
        // A second registration with an equal class pair replaces the first.
        transcoders.put(new TranscoderKey(resourceClass, transcodeClass), transcoder);
    }

    public <Z, R> Transcoder<Z, R> getTranscoder(Class<Z> resourceClass, Class<R> transcodeClass) {
        // Identical classes always get the identity transcoder, even if another one was registered
        // for that pair.
        if (resourceClass.equals(transcodeClass)) {

            return Transcoders.identity();
        }

        @SuppressWarnings("unchecked") Transcoder<Z, R> result;
        // The shared key is reused to avoid allocating on every lookup. The lock stops concurrent
        // lookups from overwriting each other's classes before get.
        synchronized (KEY) {
            KEY.set(resourceClass, transcodeClass);
            result = (Transcoder<Z, R>) transcoders.get(KEY);
        }

        // An unregistered pair throws rather than returning null.
        if (result == null) {
            throw new IllegalArgumentException(
                    "No transcoder registered for " + resourceClass + " and " + transcodeClass);
        }

        return result;
    }

}
