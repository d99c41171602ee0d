package unnamed;

/** Stand-in for the image library's stream/file-descriptor pair a bitmap request decodes. */
public class StreamModel {
}
