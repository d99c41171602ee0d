/*
 * Writes a three-field FlatBuffers table and int vectors with a FlatBufferBuilder. writeTable
 * opens the table, adds an offset, an int and a byte, then closes it and returns the table's
 * offset. The offset value must point at an object finished before the table is started, because
 * FlatBuffers does not allow nesting while a table is open.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FlatBufferHelper extends FlatTable {

    public static int writeTable(FlatBufferBuilder builder, int length, int index, byte number) {
        // Reserves three slots: the offset goes in slot 0, the int in slot 1 and the byte in slot
        // 2. Each add uses default 0, so a zero value is left out unless the builder forces
        // defaults.
        builder.startTable(3);
        addSizeField(builder, index);
        addOffsetField(builder, length);
        addByteField(builder, number);
        return endObject(builder);
    }

    public static void addSizeField(FlatBufferBuilder builder, int index) {
        builder.addInt(
                1, index, 0);
    }

    public static void addOffsetField(FlatBufferBuilder builder, int length) {
        builder.addOffset(
                0, length, 0);
    }

    public static int createIntVector(FlatBufferBuilder builder, int[] ints) {
        int length = ints.length;
        // Each element is 4 bytes with 4-byte alignment. The builder writes back to front, so the
        // loop pushes the last element first. For [1, 2, 3] it puts 3, 2, 1, and the vector then
        // reads as 1, 2, 3.
        builder.startVector(4, length, 4);
        for (int i = length - 1; i >= 0; i--) {
            builder.putInt(ints[i]);
        }
        return builder.endVector();
    }

    public static void addByteField(FlatBufferBuilder builder, byte number) {
        builder.addByte(2, number, 0);
    }

    public static int endObject(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
