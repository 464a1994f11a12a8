// Stand-in for ExoPlayer's MediaSource: only carries the Uri of the clip to play.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
