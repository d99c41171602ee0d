package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Reads the media segments of a downloaded m3u8 playlist. */
public class M3u8Parser {
    /**
     * Each "#EXTINF:duration," line gives the duration of the URL on the next line, resolved
     * against the playlist's uri. Null when the file at path cannot be read.
     */
    public List<Segment> parse(String uri, String path) {
        List<Segment> segments = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            float duration = 0;
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(8).split(",")[0].trim();
                    duration = value.isEmpty() ? 0 : Float.parseFloat(value);
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    segments.add(new Segment(new URL(new URL(uri), line).toString(), duration));
                    duration = 0;
                }
            }
            return segments;
        } catch (IOException | NumberFormatException e) {
            DownloadLogger.logError(e.getMessage());
            return null;
        }
    }
}
