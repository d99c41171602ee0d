/*
 * Pairs each crash kind with a short string tag in value. value is public and not final.
 */
package unnamed;

public enum CrashType {
    UNCAUGHT_EXCEPTION_ID("uncaught"),
    NATIVE_CRASH("native");

    public String value;

    CrashType(String value) {
        this.value = value;
    }
}
