package unnamed;

/** Stand-in for the image library's GIF frame model loader: the decoder is its own data. */
public class FrameModelProvider implements ModelLoader<GifFrameModel, GifFrameModel> {
    @Override
    public LoadedResource<GifFrameModel> getResourceFetcher(GifFrameModel model, int width, int height) {
        return () -> model;
    }
}
