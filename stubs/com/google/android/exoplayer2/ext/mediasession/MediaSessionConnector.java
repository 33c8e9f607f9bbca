/* Stand-in for ExoPlayer 2 (no registry here serves it): only the members this project calls. */
package com.google.android.exoplayer2.ext.mediasession;

import android.support.annotation.Nullable;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.Player;

/** Shows a player's state on a media session; this stand-in publishes no queue items, so the navigator is only held. */
public final class MediaSessionConnector {

    /** Prepares the player on a request of the session. */
    public interface PlaybackPreparer {
    }

    private final MediaSessionCompat mediaSession;
    @Nullable
    private TimelineQueueNavigator queueNavigator;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    public void setQueueNavigator(@Nullable TimelineQueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
    }

    /** Writes the player's state to the session; without a player the session shows none. */
    public void setPlayer(@Nullable Player player, @Nullable PlaybackPreparer playbackPreparer) {
        int state = PlaybackStateCompat.STATE_NONE;
        if (player != null && player.getPlaybackState() != Player.STATE_IDLE) {
            state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        }
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .build());
    }
}
