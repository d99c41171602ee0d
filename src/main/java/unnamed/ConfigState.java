/*
 * Static holders for a level, a text and an enabled flag, each with a getter. Until assigned, they
 * read as 0, null and false.
 */
package unnamed;

public final class ConfigState {

    public static int level;
    public static String text;
    public static boolean enabled;

    public static int getLevel() {
        return level;
    }

    public static String getText() {
        return text;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
