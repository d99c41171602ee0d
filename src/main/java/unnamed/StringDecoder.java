package unnamed;

/**
 * Gives each hidden string a stable key: the bytes as hex. The hidden text itself is not
 * recovered, so distinct arrays stay distinct keys and an empty array gives "".
 */
public class StringDecoder {
    public static String decode(byte[] bytes) {
        return MacFormatter.hex(bytes, "");
    }
}
