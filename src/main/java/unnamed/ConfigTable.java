package unnamed;

import java.nio.ByteBuffer;

/** A config table holding one int value in slot 0. */
public final class ConfigTable extends TableReader {
    public static ConfigTable fromBuffer(ByteBuffer bb) {
        return atRoot(new ConfigTable(), bb);
    }

    public int getValue() {
        return readInt(0, 0);
    }
}
