/* Stand-in for ExoPlayer 2 (no registry here serves it): only the members this project calls. */
package com.google.android.exoplayer2.ext.mediasession;

import android.support.annotation.Nullable;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.Player;

/**
 * Shows a player's state on a media session and hands the session's play, pause and stop to the
 * player; this stand-in publishes no queue items, so the navigator is only held.
 */
public final class MediaSessionConnector {

    /** Prepares the player on a request of the session. */
    public interface PlaybackPreparer {
    }

    private final MediaSessionCompat mediaSession;
    @Nullable
    private TimelineQueueNavigator queueNavigator;
    @Nullable
    private Player player;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    public void setQueueNavigator(@Nullable TimelineQueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
    }

    /** Follows the player's state on the session from now on; without a player the session shows none. */
    public void setPlayer(@Nullable final Player player, @Nullable PlaybackPreparer playbackPreparer) {
        // The preparer is ignored here; ExoPlayer's connector hands prepare requests to it.
        this.player = player;
        mediaSession.setCallback(player == null ? null : new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                player.setPlayWhenReady(true);
            }

            @Override
            public void onPause() {
                player.setPlayWhenReady(false);
            }

            @Override
            public void onStop() {
                player.setPlayWhenReady(false);
            }
        });
        if (player != null) {
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (MediaSessionConnector.this.player == player) {
                        publishState(player);
                    }
                }
            });
        }
        publishState(player);
    }

    private void publishState(@Nullable Player player) {
        int state = PlaybackStateCompat.STATE_NONE;
        if (player != null && player.getPlaybackState() != Player.STATE_IDLE) {
            state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        }
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP)
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .build());
    }
}
