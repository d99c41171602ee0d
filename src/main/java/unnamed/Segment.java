package unnamed;

/** One media segment of an m3u8 playlist. */
public class Segment {
    public final String url;
    public final float duration;

    public Segment(String url, float duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public float getDuration() {
        return duration;
    }
}
