// Stand-in for ExoPlayer's Player: the playback states and the event listener base the app uses.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    abstract class DefaultEventListener {
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        public void onPlayerError(ExoPlaybackException error) {
        }
    }
}
