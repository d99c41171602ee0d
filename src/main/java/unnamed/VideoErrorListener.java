/*
 * Logs MediaPlayer errors for an AppLovinVideoViewV2 under the tag AppLovinVideoView, with a
 * message such as "Media player error: 1, -1004". It always returns true, which tells MediaPlayer
 * the error was handled, so the completion listener is not called.
 */
package unnamed;

import android.media.MediaPlayer;

import com.applovin.impl.adview.AppLovinVideoViewV2;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final AppLovinVideoViewV2 videoView;

    public VideoErrorListener(AppLovinVideoViewV2 videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int code, final int extra) {
        AppLovinVideoViewV2.a(videoView).b("AppLovinVideoView", "Media player error: " + code + ", " + extra);
        AppLovinVideoViewV2.e(videoView, -1);
        AppLovinVideoViewV2.f(videoView, -1);
        if (AppLovinVideoViewV2.o(videoView) == null || !AppLovinVideoViewV2.o(videoView).onError(AppLovinVideoViewV2.b(videoView), code, extra))
        {

        }
        return true;
    }
}
