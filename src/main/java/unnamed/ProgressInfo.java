package unnamed;

/** The segment an m3u8 task is on, as kept in its remark (TaskUtils.TaskHelper.buildRemark). */
public class ProgressInfo {
    public String url;
    public String path;
    public long baseBytes;
    public int index;
    public int count;

    /** Bytes of the segments finished before this one. */
    public long getBaseBytes() {
        return baseBytes;
    }
}
