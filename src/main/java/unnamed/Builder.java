package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

/** The flatbuffer builder of the table writers, with the names they call for adding an int and starting and ending a table. */
public class Builder extends FlatBufferBuilder {
    public void addField(int slot, int value, int defaultValue) {
        addInt(slot, value, defaultValue);
    }

    public void startObject(int numFields) {
        startTable(numFields);
    }

    public int endObject() {
        return endTable();
    }
}
