package unnamed;

/** Stand-in for the Flurry agent's launch options carried by its launch event. */
public class Options {
}
