package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The synced cloud files, kept in the app's files folder under cloud/files. */
public final class CloudFileStore {

    /** The stored file of this name, or null when there is none. */
    public static File getFile(Context context, String name) {
        File file = fileFor(context, name);
        return file != null && file.isFile() ? file : null;
    }

    /** A stream over the stored file of this name, or null when there is none. */
    public static InputStream openStream(Context context, String name) {
        File file = getFile(context, name);
        try {
            return file == null ? null : new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    static void write(Context context, String name, byte[] data) throws IOException {
        File file = fileFor(context, name);
        if (file == null) {
            throw new IOException("bad cloud file name: " + name);
        }
        replace(file, data);
    }

    /** Replaces a file through a temporary one, so readers never see part of it. */
    static void replace(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot replace " + file);
        }
    }

    /** The place of a name inside the folder; null for no context or a name that leaves the folder. */
    private static File fileFor(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "cloud/files");
        File file = new File(dir, name);
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
