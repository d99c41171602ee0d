package unnamed;

/** Stand-in for the image library's downsampler: how a bitmap request scales an image as it decodes. */
public enum Downsampler {
    AT_LEAST
}
