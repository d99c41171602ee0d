/*
 * Sends one JSON POST with a 15-second connect limit and a 15-second read limit, checks that the
 * status is 2xx and returns the answer's body decoded as UTF-8; the connection is dropped whatever
 * the outcome.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a JSON body and returns the answer's body; a status outside 2xx is an IOException. */
public class HttpPost {
    public static String post(String url, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is written in full and its stream closed before the status is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 304 gives 3
            // and throws.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                return StreamUtils.readToString(in, "UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
