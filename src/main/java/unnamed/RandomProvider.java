package unnamed;

import java.util.Random;

/** The download library's one source of random numbers (retry jitter). */
public class RandomProvider {
    public static final Random random = new Random();
}
