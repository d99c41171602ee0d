package unnamed;

public class FlatTable extends TableWriter {
    /**
     * Three slots, numbered 0 to 2: elevation goes to slot 0, ambience to 1 and spot to 2.
     */
    public static int createTable(Builder builder, int elevation, int ambience, int spot) {
        builder.startTable(3);
        addSlot2(builder, spot);
        addSlot1(builder, ambience);
        addSlot0(builder, elevation);
        return endTable(builder);
    }

    public static void addSlot1(Builder builder, int i) {
        builder.addField(1, i, 0);
    }

    public static void addSlot2(Builder builder, int i) {
        builder.addField(2, i, 0);
    }

    public static void addSlot0(Builder builder, int i) {
        builder.addField(0, i, 0);
    }

    /**
     * Each element is added with addInt; an empty array still yields an empty vector.
     */
    public static int createIntVector(Builder builder, int[] values) {
        builder.startVector(4, values.length, 4);
        // Elements are written back to front
        for (int length = values.length - 1; length >= 0; length--) {
            builder.addInt(values[length]);
        }
        return builder.endVector();
    }

    public static int endTable(Builder builder) {
        return builder.endTable();
    }
}
