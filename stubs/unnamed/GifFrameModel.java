package unnamed;

import android.graphics.Bitmap;

/** Stand-in for the image library's GIF decoder: frames already decoded, each with its delay. */
public class GifFrameModel {
    public final Bitmap[] frames;
    public final int[] delays;
    public int index = -1;

    public GifFrameModel(Bitmap[] frames, int[] delays) {
        this.frames = frames;
        this.delays = delays;
    }

    /** Moves to the next frame, back to the first after the last. */
    public void advance() {
        index = (index + 1) % frames.length;
    }

    public Bitmap getNextFrame() {
        return frames[index];
    }

    public int getCurrentFrameIndex() {
        return index;
    }

    /** The current frame's display time, ms. */
    public int getNextDelay() {
        return delays[index];
    }
}
