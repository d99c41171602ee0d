package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the image library's request builder: collects a request's parts; {@code b(target)}
 * loads the model's data, decodes, transforms and transcodes it, and hands the result to the target.
 */
public class iv<ModelType, DataType, ResourceType, TranscodeType> implements Cloneable {
    public final kv c;
    public final ModelType model;
    public final Xw<ModelType, DataType> loader;
    public ResourceDecoder<DataType, ResourceType> decoder;
    public final Transcoder<ResourceType, TranscodeType> transcoder;
    public List<Hv<ResourceType>> transformations = new ArrayList<>();
    public boolean cacheable;
    public Tv priority;
    public int width = -1;
    public int height = -1;
    public Dv signature;
    public CacheStrategy cacheStrategy;

    iv(kv glide, ModelType model, Ry<ModelType, DataType, ResourceType, TranscodeType> provider) {
        this.c = glide;
        this.model = model;
        this.loader = provider.loader;
        this.decoder = provider.decoder;
        this.transcoder = provider.transcoder;
    }

    public iv(Ry<ModelType, DataType, ResourceType, TranscodeType> provider, Class<TranscodeType> transcodeClass,
              iv<ModelType, ?, ?, ?> other) {
        this(other.c, other.model, provider);
        signature = other.signature;
        cacheStrategy = other.cacheStrategy;
        cacheable = other.cacheable;
    }

    public iv<ModelType, DataType, ResourceType, TranscodeType> a(ResourceDecoder<DataType, ResourceType> decoder) {
        this.decoder = decoder;
        return this;
    }

    public iv<ModelType, DataType, ResourceType, TranscodeType> a(Hv<ResourceType>... transformations) {
        this.transformations.addAll(Arrays.asList(transformations));
        return this;
    }

    public iv<ModelType, DataType, ResourceType, TranscodeType> a(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public iv<ModelType, DataType, ResourceType, TranscodeType> a(Tv priority) {
        this.priority = priority;
        return this;
    }

    public iv<ModelType, DataType, ResourceType, TranscodeType> a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public iv<ModelType, DataType, ResourceType, TranscodeType> a(Dv signature) {
        this.signature = signature;
        return this;
    }

    public iv<ModelType, DataType, ResourceType, TranscodeType> a(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        return this;
    }

    /** Runs the request now, on the calling thread. */
    public <Y extends hz<TranscodeType>> Y b(Y target) {
        kv.a(target);
        DataType data = loader.a(model, width, height).a(priority);
        Resource<ResourceType> resource = decoder.decode(data, width, height);
        for (Hv<ResourceType> transformation : transformations) {
            resource = transformation.a(resource, width, height);
        }
        Resource<TranscodeType> result = transcoder.a(resource);
        target.resource = result;
        target.a(result.get(), null);
        return target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public iv<ModelType, DataType, ResourceType, TranscodeType> clone() {
        try {
            iv<ModelType, DataType, ResourceType, TranscodeType> copy =
                    (iv<ModelType, DataType, ResourceType, TranscodeType>) super.clone();
            copy.transformations = new ArrayList<>(transformations);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
