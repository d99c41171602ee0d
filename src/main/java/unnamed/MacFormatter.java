package unnamed;

/** Formats bytes as hex: a hardware address as colon-separated pairs, digests and signatures as plain hex. */
public class MacFormatter {
    private final byte[] address;

    private MacFormatter(byte[] address) {
        this.address = address;
    }

    public static MacFormatter wrap(byte[] address) {
        return new MacFormatter(address);
    }

    public String toMacString() {
        return hex(address, ":");
    }

    /** The bytes as lowercase hex pairs with the separator between them. */
    public static String hex(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
