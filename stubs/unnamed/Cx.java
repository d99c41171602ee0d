package unnamed;

/** Stand-in for the image library's disk cache strategy of bitmap requests. */
public enum Cx {
    c
}
