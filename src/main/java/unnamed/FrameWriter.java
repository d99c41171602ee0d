/*
 * Writes a three-field FlatBuffers table with the type in slot 0, the length in slot 1 and a flag
 * in slot 2.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FrameWriter extends FlatTable {

	public static int writeHeader(FlatBufferBuilder builder, int type, int length, boolean flag) {
		builder.startTable(3);
		writeLength(builder, length);
		writeType(builder, type);
		writeFlag(builder, flag);
		// Returns the offset of the finished table from endTable.
		return finish(builder);
	}

	public static void writeLength(FlatBufferBuilder builder, int length) {
		// FlatBuffers omits a field equal to its default, so a length of 0 is not stored and reads
		// back as the default.
		builder.addInt(1, length, 0);
	}

	public static void writeType(FlatBufferBuilder builder, int type) {
		builder.addInt(0, type, 0);
	}

	public static void writeFlag(FlatBufferBuilder builder, boolean flag) {
		builder.addBoolean(2, flag, false);
	}

	public static int finish(FlatBufferBuilder builder) {
		return builder.endTable();
	}
}
