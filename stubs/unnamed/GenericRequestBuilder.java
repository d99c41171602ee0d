package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the image library's request builder: collects a request's parts; {@code into(target)}
 * loads the model's data, decodes, transforms and transcodes it, and hands the result to the target.
 */
public class GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> implements Cloneable {
    public final Glide glide;
    public final ModelType model;
    public final ModelLoader<ModelType, DataType> loader;
    public ResourceDecoder<DataType, ResourceType> decoder;
    public final Transcoder<ResourceType, TranscodeType> transcoder;
    public List<Transformation<ResourceType>> transformations = new ArrayList<>();
    /**
     * The memory and disk cache settings, the signature and the source encoder are stored here but
     * into() never reads them, while Glide uses them to look up and store results.
     */
    public boolean skipMemoryCache;
    public DiskCacheStrategy diskCacheStrategy;
    public int width = -1;
    public int height = -1;
    public Key signature;
    public CacheStrategy sourceEncoder;

    GenericRequestBuilder(Glide glide, ModelType model, LoadProvider<ModelType, DataType, ResourceType, TranscodeType> provider) {
        this.glide = glide;
        this.model = model;
        this.loader = provider.loader;
        this.decoder = provider.decoder;
        this.transcoder = provider.transcoder;
    }

    public GenericRequestBuilder(LoadProvider<ModelType, DataType, ResourceType, TranscodeType> provider, Class<TranscodeType> transcodeClass,
              GenericRequestBuilder<ModelType, ?, ?, ?> other) {
        this(other.glide, other.model, provider);
        signature = other.signature;
        sourceEncoder = other.sourceEncoder;
        skipMemoryCache = other.skipMemoryCache;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> decoder(ResourceDecoder<DataType, ResourceType> decoder) {
        this.decoder = decoder;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> transform(Transformation<ResourceType>... transformations) {
        this.transformations.addAll(Arrays.asList(transformations));
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> signature(Key signature) {
        this.signature = signature;
        return this;
    }

    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> sourceEncoder(CacheStrategy sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
        return this;
    }

    /** Runs the request now, on the calling thread. */
    public <Y extends SimpleTarget<TranscodeType>> Y into(Y target) {
        Glide.clear(target);
        // The default width and height of -1 reach the loader and decoder unchanged, while Glide
        // takes the size from the target when override is not set.
        DataType data = loader.getResourceFetcher(model, width, height).loadData();
        Resource<ResourceType> resource = decoder.decode(data, width, height);
        for (Transformation<ResourceType> transformation : transformations) {
            resource = transformation.transform(resource, width, height);
        }
        Resource<TranscodeType> result = transcoder.transcode(resource);
        target.resource = result;
        // The animation is always null here, while Glide passes one built by its animation
        // factory.
        target.onResourceReady(result.get(), null);
        return target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> clone() {
        try {
            GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType> copy =
                    (GenericRequestBuilder<ModelType, DataType, ResourceType, TranscodeType>) super.clone();
            copy.transformations = new ArrayList<>(transformations);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
