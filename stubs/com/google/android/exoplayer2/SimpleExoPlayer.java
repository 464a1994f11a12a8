// Stand-in for ExoPlayer's SimpleExoPlayer: draws no frames, but keeps time from the clip's MP4
// header (mvhd box) and the uptime clock, and reports the end of the clip.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.DefaultEventListener> listeners = new ArrayList<>();
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };
    private int state = Player.STATE_IDLE;
    private boolean playWhenReady;
    private long duration = TIME_UNSET;
    private long base;
    private long since;

    SimpleExoPlayer() {
    }

    public void addListener(Player.DefaultEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike ExoPlayer, which buffers asynchronously, this stub reads the duration at once and
     * reports STATE_READY or the error before it returns.
     */
    public void prepare(MediaSource mediaSource) {
        base = 0;
        since = SystemClock.uptimeMillis();
        try {
            duration = readDuration(mediaSource.getUri());
            setState(Player.STATE_READY);
        } catch (IOException e) {
            duration = TIME_UNSET;
            state = Player.STATE_IDLE;
            for (Player.DefaultEventListener l : new ArrayList<>(listeners)) {
                l.onPlayerError(new ExoPlaybackException(e));
            }
        }
        update();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        base = getCurrentPosition();
        since = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        setState(state);
        update();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        long pos = base;
        if (playWhenReady && state == Player.STATE_READY) {
            pos += SystemClock.uptimeMillis() - since;
        }
        return duration == TIME_UNSET ? pos : Math.min(pos, duration);
    }

    public void seekTo(long positionMs) {
        base = Math.max(0, duration == TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        since = SystemClock.uptimeMillis();
        if (state == Player.STATE_ENDED && base < duration) {
            setState(Player.STATE_READY);
        }
        update();
    }

    public void release() {
        handler.removeCallbacks(check);
        listeners.clear();
        state = Player.STATE_IDLE;
    }

    private void setState(int newState) {
        state = newState;
        for (Player.DefaultEventListener l : new ArrayList<>(listeners)) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void update() {
        handler.removeCallbacks(check);
        if (state != Player.STATE_READY || !playWhenReady) {
            return;
        }
        long left = duration - getCurrentPosition();
        if (left > 0) {
            handler.postDelayed(check, left);
        } else {
            base = duration;
            setState(Player.STATE_ENDED);
        }
    }

    /** Duration in ms from the mvhd box inside moov, for a file:// or plain path Uri. */
    static long readDuration(Uri uri) throws IOException {
        // Only local files are read in this stub; ExoPlayer also streams http and other schemes,
        // but here they become a player error at prepare.
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            throw new IOException("not a local file: " + uri);
        }
        try (RandomAccessFile f = new RandomAccessFile(uri.getPath(), "r")) {
            long pos = 0;
            long end = f.length();
            while (pos + 8 <= end) {
                f.seek(pos);
                long size = f.readInt() & 0xffffffffL;
                int type = f.readInt();
                long header = 8;
                if (size == 1) {
                    size = f.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header) {
                    break;
                }
                if (type == 0x6d6f6f76) { // moov: look inside
                    end = pos + size;
                    pos += header;
                    continue;
                }
                if (type == 0x6d766864) { // mvhd
                    int version = f.readUnsignedByte();
                    f.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = f.readInt() & 0xffffffffL;
                    long units = version == 1 ? f.readLong() : f.readInt() & 0xffffffffL;
                    if (timescale == 0) {
                        break;
                    }
                    return units * 1000 / timescale;
                }
                pos += size;
            }
        }
        throw new IOException("no MP4 duration in " + uri);
    }
}
