package unnamed;

/** Stand-in for the image library's GIF frame model loader: the decoder is its own data. */
public class FrameModelProvider implements Xw<GifFrameModel, GifFrameModel> {
    @Override
    public LoadedResource<GifFrameModel> a(GifFrameModel model, int width, int height) {
        return priority -> model;
    }
}
