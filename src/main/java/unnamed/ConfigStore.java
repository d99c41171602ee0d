package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/** Config files in the app's files folder, read whole into a buffer. */
public final class ConfigStore {
    /** The file's bytes, or null when it is missing or unreadable. */
    public static ByteBuffer read(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return null;
        }
    }
}
