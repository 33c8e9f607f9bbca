/* Stand-in for ExoPlayer 2 (no registry here serves it): only the members this project calls. */
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;

/** Describes the windows of the player's timeline to the media session. */
public abstract class TimelineQueueNavigator {

    protected final MediaSessionCompat mediaSession;

    public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);
}
