package unnamed;

/**
 * Table has three slots, type 0, length 1 and flag 2. Every add must come between startTable and
 * finish.
 */
public final class FrameWriter extends FlatTable {

	public static int writeHeader(Builder builder, int type, int length, boolean flag) {
		builder.startTable(3);
		writeLength(builder, length);
		writeType(builder, type);
		writeFlag(builder, flag);
		return finish(builder);
	}

	public static void writeLength(Builder builder, int length) {
		builder.addInt(1, length, 0);
	}

	public static void writeType(Builder builder, int type) {
		builder.addInt(0, type, 0);
	}

	public static void writeFlag(Builder builder, boolean flag) {
		builder.addBoolean(2, flag, false);
	}

	public static int finish(Builder builder) {
		return builder.endTable();
	}
}
