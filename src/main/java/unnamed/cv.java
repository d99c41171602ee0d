package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * A class for creating a load request for a bitmap and applying any options to the request.
 *
 * @param <ModelType> The type of model that the bitmap will be loaded {@link Bitmap} for.
 */
public class cv<ModelType, TranscodeType> extends
        iv<ModelType, StreamModel, Bitmap, TranscodeType> implements BitmapRequestOptions {
    /**
     * The pool and decode format are taken from other and shared by both default decoders built below.
     */
    public final BitmapPool bitmapPool;

    public ResourceDecoder<InputStream, Bitmap> streamDecoder;
    public ResourceDecoder<ParcelFileDescriptor, Bitmap> fileDescriptorDecoder;

    public DecodeFormat decodeFormat;

    public Downsampler downsampler = Downsampler.AT_LEAST;

    public cv(Ry<ModelType, StreamModel, Bitmap, TranscodeType> loadProvider,
                         Class<TranscodeType> transcodeClass, iv<ModelType, ?, ?, ?> other) {
        super(loadProvider, transcodeClass, other);
        bitmapPool = other.c.c();
        decodeFormat = other.c.d();
        streamDecoder = new StreamBitmapDecoder(bitmapPool, decodeFormat);
        fileDescriptorDecoder = new FileDescriptorBitmapDecoder(bitmapPool, decodeFormat);
    }

    @Override
    public cv<ModelType, TranscodeType> a(ResourceDecoder<StreamModel, Bitmap> decoder) {
        super.a(decoder);
        return this;
    }

    @Override
    public cv<ModelType, TranscodeType> a(Hv<Bitmap>... transformations) {
        super.a(transformations);
        return this;
    }

    @Override
    public cv<ModelType, TranscodeType> a(boolean cacheable) {
        super.a(cacheable);
        return this;
    }

    @Override
    public cv<ModelType, TranscodeType> a(Tv priority) {
        super.a(priority);
        return this;
    }

    @Override
    public cv<ModelType, TranscodeType> a(int width, int height) {
        super.a(width, height);
        return this;
    }

    @Override
    public cv<ModelType, TranscodeType> a(Dv signature) {
        super.a(signature);
        return this;
    }

    @Override
    public cv<ModelType, TranscodeType> clone() {
        return (cv<ModelType, TranscodeType>) super.clone();
    }
}
