package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs a parameter string with HMAC-SHA256 and encodes it for transport. */
public class ParamSigner {
    /** The content followed by "&sign=" and the hex HMAC-SHA256 of the content under the key. */
    public static String sign(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((key.isEmpty() ? " " : key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return content + "&sign=" + MacFormatter.hex(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
