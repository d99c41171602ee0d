package unnamed;

/** Formats a hardware address as colon-separated hex pairs. */
public class MacFormatter {
    private final byte[] address;

    private MacFormatter(byte[] address) {
        this.address = address;
    }

    public static MacFormatter wrap(byte[] address) {
        return new MacFormatter(address);
    }

    public String toMacString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : address) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
