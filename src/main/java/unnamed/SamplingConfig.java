package unnamed;

import java.nio.ByteBuffer;

/** The sampling config table: slot 0 the percent hit, slot 1 the minimum version hit. */
public final class SamplingConfig extends TableReader {
    public static SamplingConfig parse(ByteBuffer bb) {
        return atRoot(new SamplingConfig(), bb);
    }

    public int getPercent() {
        return readInt(0, 0);
    }

    public int getMinVersion() {
        return readInt(1, 0);
    }
}
