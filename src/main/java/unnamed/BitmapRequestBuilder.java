package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * A class for creating a load request for a bitmap and applying any options to the request.
 *
 * @param <ModelType> The type of model that the bitmap will be loaded {@link Bitmap} for.
 */
public class BitmapRequestBuilder<ModelType, TranscodeType> extends
        GenericRequestBuilder<ModelType, StreamModel, Bitmap, TranscodeType> implements BitmapRequestOptions {
    /**
     * The pool and decode format are taken from other and shared by both default decoders built below.
     */
    public final BitmapPool bitmapPool;

    public ResourceDecoder<InputStream, Bitmap> streamDecoder;
    public ResourceDecoder<ParcelFileDescriptor, Bitmap> fileDescriptorDecoder;

    public DecodeFormat decodeFormat;

    public Downsampler downsampler = Downsampler.AT_LEAST;

    public BitmapRequestBuilder(LoadProvider<ModelType, StreamModel, Bitmap, TranscodeType> loadProvider,
                         Class<TranscodeType> transcodeClass, GenericRequestBuilder<ModelType, ?, ?, ?> other) {
        super(loadProvider, transcodeClass, other);
        bitmapPool = other.glide.getBitmapPool();
        decodeFormat = other.glide.getDecodeFormat();
        streamDecoder = new StreamBitmapDecoder(bitmapPool, decodeFormat);
        fileDescriptorDecoder = new FileDescriptorBitmapDecoder(bitmapPool, decodeFormat);
    }

    @Override
    public BitmapRequestBuilder<ModelType, TranscodeType> decoder(ResourceDecoder<StreamModel, Bitmap> decoder) {
        super.decoder(decoder);
        return this;
    }

    @Override
    public BitmapRequestBuilder<ModelType, TranscodeType> transform(Transformation<Bitmap>... transformations) {
        super.transform(transformations);
        return this;
    }

    @Override
    public BitmapRequestBuilder<ModelType, TranscodeType> skipMemoryCache(boolean skip) {
        super.skipMemoryCache(skip);
        return this;
    }

    @Override
    public BitmapRequestBuilder<ModelType, TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        super.diskCacheStrategy(strategy);
        return this;
    }

    @Override
    public BitmapRequestBuilder<ModelType, TranscodeType> override(int width, int height) {
        super.override(width, height);
        return this;
    }

    @Override
    public BitmapRequestBuilder<ModelType, TranscodeType> signature(Key signature) {
        super.signature(signature);
        return this;
    }

    @Override
    public BitmapRequestBuilder<ModelType, TranscodeType> clone() {
        return (BitmapRequestBuilder<ModelType, TranscodeType>) super.clone();
    }
}
