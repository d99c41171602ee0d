package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Base of the flatbuffer tables read here: positions a table at a buffer's root and reads its int slots. */
public class TableReader extends Table {
    static <T extends TableReader> T atRoot(T table, ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }

    /** The int in slot, or defaultValue when the slot was left out. */
    protected int readInt(int slot, int defaultValue) {
        int o = __offset(4 + 2 * slot);
        return o != 0 ? bb.getInt(o + bb_pos) : defaultValue;
    }
}
