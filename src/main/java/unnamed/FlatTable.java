/*
 * Writes FlatBuffers data: a table of three int fields in slots 0 to 2, and int vectors.
 * createTable opens a three-field table, adds each slot, and closes it with endTable, which
 * returns the table's offset.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public class FlatTable extends Table {
    public static int createTable(FlatBufferBuilder builder, int elevation, int ambience, int spot) {
        builder.startTable(3);
        // Slots are placed by index, not by call order, so adding them in reverse does not change
        // the layout.
        addSlot2(builder, spot);
        addSlot1(builder, ambience);
        // With a default of 0, the builder omits a field equal to 0 unless defaults are forced,
        // and readers then see 0.
        addSlot0(builder, elevation);
        return endTable(builder);
    }

    public static void addSlot1(FlatBufferBuilder builder, int i) {
        builder.addInt(1, i, 0);
    }

    public static void addSlot2(FlatBufferBuilder builder, int i) {
        builder.addInt(2, i, 0);
    }

    public static void addSlot0(FlatBufferBuilder builder, int i) {
        builder.addInt(0, i, 0);
    }

    public static int createIntVector(FlatBufferBuilder builder, int[] values) {
        // The arguments are element size 4, the element count and alignment 4.
        builder.startVector(4, values.length, 4);
        // Elements are written back to front
        for (int i = values.length - 1; i >= 0; i--) {
            // The builder fills from the end of the buffer toward the start, so writing back to
            // front keeps the array's order: {1,2,3} reads back as 1, 2, 3.
            builder.addInt(values[i]);
        }
        return builder.endVector();
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
