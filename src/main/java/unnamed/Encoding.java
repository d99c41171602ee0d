package unnamed;

import java.nio.charset.Charset;

/** The charset text lines are decoded with (see CharsetOutputStream). */
public final class Encoding {
    public final Charset charset;

    public Encoding(Charset charset) {
        this.charset = charset;
    }

    public static Charset getCharset(Encoding encoding) {
        return encoding.charset;
    }
}
