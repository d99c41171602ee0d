package unnamed;

/** The key that signs the client's parameters: the app key the game installed the SDK with. */
public class SignKeyProvider {
    public static String getKey() {
        String key = AppContextHolder.getAppKey();
        return key == null ? "" : key;
    }
}
