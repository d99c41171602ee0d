/*
 * Collects bytes in memory and decodes them as text with the owner Encoding's charset, dropping
 * one trailing carriage return.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class CharsetOutputStream extends ByteArrayOutputStream {

    public final Encoding owner;

    public CharsetOutputStream(Encoding owner, int initialCapacity) {
        super(initialCapacity);
        this.owner = owner;
    }

    @Override
    public String toString() {

        // drop a trailing carriage return
        int length = this.count > 0 && this.buf[this.count - 1] == 13 ? this.count - 1 : this.count;

        try {
            return new String(this.buf, 0, length, Encoding.getCharset(this.owner).name());
        } catch (UnsupportedEncodingException e) {
            // The name comes from an existing Charset object, so failing to look it up is treated
            // as impossible rather than reported.
            throw new AssertionError(e);
        }
    }

}
