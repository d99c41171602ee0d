package unnamed;

/** Stand-in for the image library's request priority. */
public enum Tv {
    NONE
}
