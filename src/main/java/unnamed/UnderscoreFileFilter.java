/*
 * File name filter that accepts any name containing an underscore anywhere. For example, "a_b.log"
 * passes and "ab.log" does not; the directory argument is not consulted.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class UnderscoreFileFilter
        implements FilenameFilter {
    public final boolean accept(File file, String name) {
        return name.contains("_");
    }
}
