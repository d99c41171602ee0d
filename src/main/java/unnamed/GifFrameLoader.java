/*
 * Plays GIF frames by loading each next frame through a Glide request and showing it at its
 * scheduled time on the handler's thread. start() sets running and calls loadNextFrame(). That
 * method advances the shared GifFrameModel, builds a DelayedFrameTarget stamped with the frame
 * index and display time, and starts a request with a fresh UniqueSignature. When the bitmap
 * arrives, the target posts message 1 for that time. setFrame() then swaps in the new frame,
 * reports its index, queues the old frame for release as message 2 and loads the next one.
 * loadPending blocks a second load until setFrame resets it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

public class GifFrameLoader {
	/**
	 * Told each frame's index at the moment that frame becomes current.
	 */
	public final FrameLoaderListener frameCallback;

    public final GifFrameModel frameDecoder;
    /**
     * The frame now shown; setFrame replaces it and releases the old one, and clear() releases it
     * through Glide.clear.
     */
    public DelayedFrameTarget currentFrame;
	/**
	 * running gates loadNextFrame, and loadPending is reset only in setFrame. So after stop(), the
	 * in-flight frame still arrives and is shown, but its loadNextFrame call returns at once and
	 * the chain ends there.
	 */
	public boolean running = false;
	public boolean loadPending = false;

	/**
	 * Set by clear() and reset by start(); while set, setFrame releases arriving frames instead of
	 * showing them.
	 */
	public boolean cleared;
	public final Handler handler;

	public GifFrameLoader(Context context, FrameLoaderListener frameCallback, GifFrameModel frameDecoder, int width, int height) {
		// Passing a null handler makes the other constructor create one on the main looper.
		this(frameCallback, frameDecoder, null,
				buildRequestBuilder(context, frameDecoder, width, height, Glide.get(context).getBitmapPool()));
	}

    /**
     * Sets a transformation to apply to decoded frames before they are returned.
     */
    public void setTransformation(Transformation<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        // The returned builder is kept, so every later request from loadNextFrame applies the
        // transformation.
        requestBuilder = requestBuilder.transform(transformation);
    }

    /**
     * Returns the current frame as a Bitmap
     */
    public Bitmap getCurrentFrame() {
        return (currentFrame != null ? currentFrame.getBitmap() : null);
    }

	public final void loadNextFrame() {
		// Returns when stopped or when a frame is already loading, so repeated calls never start a
		// second concurrent load.
		if(!running || loadPending) return;

		loadPending = true;
        // advance() runs before getNextDelay() and getCurrentFrameIndex() are read for the new
        // target's delay and index.
        frameDecoder.advance();

        // The display time is fixed before decoding starts. At uptime 10000 ms with a 100 ms
        // delay, the frame is posted for 10100, so a 30 ms decode falls inside the delay instead
        // of adding to it.
        long targetTime = SystemClock.uptimeMillis() + frameDecoder.getNextDelay();
        DelayedFrameTarget target = new DelayedFrameTarget(handler, frameDecoder.getCurrentFrameIndex(), targetTime);

		// A new random signature per request gives each frame load its own cache key, even though
		// the model object is always the same frameDecoder.
		requestBuilder.signature(new UniqueSignature()).into(target);
	}

	/**begin decoding */
	public void start() {
		// A second start() while running returns here, leaving cleared and the existing load chain
		// untouched.
		if (running) return;

		running = true;
		cleared = false;

		loadNextFrame();
	}

	/** stop decoding */
	public void stop() {
		running = false;
	}

	public interface FrameLoaderListener {
		void setFrameIndex(int index);
	}

    public GifFrameLoader(FrameLoaderListener frameCallback, GifFrameModel frameDecoder, Handler handler,
                   GenericRequestBuilder<GifFrameModel, GifFrameModel, Bitmap, Bitmap> requestBuilder) {
        if (handler == null) {
            // The default handler runs FrameMessageHandler on the main thread, so setFrame and the
            // listener callback run there too.
            handler = new Handler(Looper.getMainLooper(), new FrameMessageHandler());
        }
        this.frameCallback = frameCallback;
        this.frameDecoder = frameDecoder;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
    }

	public void clear() {
		// Stopping first ends the chain, the shown frame is released now, and cleared makes
		// setFrame release any frame still loading instead of displaying it.
		stop();
		if (currentFrame != null) {
			Glide.clear(currentFrame);
			currentFrame = null;
		}
		cleared = true;
	}

    private class FrameMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 carries a frame to display, and what 2 a frame target to pass to Glide.clear.
            if (msg.what == 1) {
                setFrame((DelayedFrameTarget) msg.obj);
                return true;
            } else if (msg.what == 2) {
                Glide.clear((DelayedFrameTarget) msg.obj);
            }

            return false;
        }
    }

    public void setFrame(DelayedFrameTarget frame) {
        // A frame that finishes after clear() is sent back as message 2 and released rather than
        // shown.
        if (cleared) {
            handler.obtainMessage(2, frame).sendToTarget();
            return;
        }

        DelayedFrameTarget previous = currentFrame;
        currentFrame = frame;
        frameCallback.setFrameIndex(DelayedFrameTarget.getIndex(frame));

        if (previous != null) {
            // The previous frame is released only after currentFrame already points to the new
            // one, so getCurrentFrame never returns the frame being cleared.
            handler.obtainMessage(2, previous).sendToTarget();
        }

        // loadPending must be reset before the call, or loadNextFrame would return at once and
        // playback would stop.
        loadPending = false;
        loadNextFrame();
    }

	public GenericRequestBuilder<GifFrameModel, GifFrameModel, Bitmap, Bitmap> requestBuilder;

    /**
     * Builds a request that decodes frames from the GifFrameModel itself through
     * FrameModelProvider and FrameTransformation. The request skips the memory cache, uses no disk
     * cache and sizes output to width by height.
     */
    public static GenericRequestBuilder<GifFrameModel, GifFrameModel, Bitmap, Bitmap> buildRequestBuilder(Context context,
                                                                                                           GifFrameModel frameDecoder, int width, int height,
                                                                                                           BitmapPool bitmapPool) {
        FrameTransformation frameTransformation = new FrameTransformation(bitmapPool);
        FrameModelProvider modelProvider = new FrameModelProvider();
        CacheStrategy sourceEncoder = DefaultOptions.get();

        GenericRequestBuilder<GifFrameModel, GifFrameModel, Bitmap, Bitmap> requestBuilder =
                Glide.with(context)
                        .using(modelProvider, GifFrameModel.class)
                        .load(frameDecoder).as(Bitmap.class);
        requestBuilder.sourceEncoder(sourceEncoder);
        requestBuilder.decoder(frameTransformation);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.override(width, height);

        return requestBuilder;
    }

    /**
     * Holds one decoded frame together with the frame index it was requested for and the uptime at
     * which it should be displayed.
     */
    static class DelayedFrameTarget extends SimpleTarget<Bitmap> {
        public Bitmap bitmap;
        public final Handler handler;
        public final int index;
        public final long targetTime;

        public DelayedFrameTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
            this.bitmap = bitmap;
            // Posts itself as message 1 for targetTime; if that time has already passed, the
            // handler delivers the message as soon as it can.
            handler.sendMessageAtTime(handler.obtainMessage(1, this), targetTime);
        }

        /**
         * Returns the frame index this target was created for.
         */
        public static int getIndex(DelayedFrameTarget frame) {
            return frame.index;
        }
    }

    /**
     * A Key equal only to another UniqueSignature with the same UUID; the no-argument constructor
     * draws a random UUID, so each instance is effectively distinct.
     */
    static class UniqueSignature implements Key {
        public final UUID uuid;

        public UniqueSignature() {
            this(UUID.randomUUID());
        }

        public UniqueSignature(UUID uuid) {
            this.uuid = uuid;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof UniqueSignature) {
                UniqueSignature other = (UniqueSignature) o;
                return other.uuid.equals(uuid);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return uuid.hashCode();
        }
    }
}
