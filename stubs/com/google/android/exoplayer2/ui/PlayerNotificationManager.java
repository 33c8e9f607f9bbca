/* Stand-in for ExoPlayer 2 (no registry here serves it): only the members this project calls. */
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;

import java.util.List;
import java.util.Map;

/**
 * Posts a notification for the player that is set, once it is prepared, and posts it again on each
 * change of the player's state. Its one action plays or pauses the player.
 */
public class PlayerNotificationManager {

    public static final String ACTION_PLAY = "com.google.android.exoplayer.play";
    public static final String ACTION_PAUSE = "com.google.android.exoplayer.pause";

    public interface MediaDescriptionAdapter {
        String getCurrentContentTitle(Player player);

        @Nullable
        PendingIntent createCurrentContentIntent(Player player);

        @Nullable
        String getCurrentContentText(Player player);

        @Nullable
        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);
    }

    /** Handed to the adapter with each request for a large icon; a bitmap handed back is shown at once. */
    public final class BitmapCallback {
        public void onBitmap(final Bitmap bitmap) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    update(bitmap);
                }
            });
        }
    }

    public interface NotificationListener {
        void onNotificationStarted(int notificationId, Notification notification);

        void onNotificationCancelled(int notificationId);
    }

    public interface CustomActionReceiver {
        Map<String, NotificationCompat.Action> createCustomActions(Context context, int instanceId);

        List<String> getCustomActions(Player player);

        void onCustomAction(Player player, String action, Intent intent);
    }

    private final Context context;
    private final String channelId;
    private final int notificationId;
    private final MediaDescriptionAdapter mediaDescriptionAdapter;
    private final NotificationManager notificationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            update(null);
        }
    };
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (player != null) {
                player.setPlayWhenReady(ACTION_PLAY.equals(intent.getAction()));
            }
        }
    };
    @Nullable
    private NotificationListener notificationListener;
    @Nullable
    private Player player;
    @Nullable
    private MediaSessionCompat.Token mediaSessionToken;
    private boolean started;
    private boolean ongoing = true;
    private int color;
    private int smallIcon = android.R.drawable.ic_media_play;

    private PlayerNotificationManager(Context context, String channelId, int notificationId,
                                      MediaDescriptionAdapter mediaDescriptionAdapter) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.mediaDescriptionAdapter = mediaDescriptionAdapter;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static PlayerNotificationManager createWithNotificationChannel(
            Context context, String channelId, int channelName, int notificationId,
            MediaDescriptionAdapter mediaDescriptionAdapter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(
                    channelId, context.getString(channelName), NotificationManager.IMPORTANCE_LOW));
        }
        return new PlayerNotificationManager(context, channelId, notificationId, mediaDescriptionAdapter);
    }

    public void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    /** Takes over a new player; a null player cancels the notification. */
    public void setPlayer(@Nullable final Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            context.unregisterReceiver(actionReceiver);
            handler.removeCallbacks(updateRunnable);
            notificationManager.cancel(notificationId);
            if (started) {
                started = false;
                if (notificationListener != null) {
                    notificationListener.onNotificationCancelled(notificationId);
                }
            }
        }
        this.player = player;
        if (player != null) {
            IntentFilter filter = new IntentFilter(ACTION_PLAY);
            filter.addAction(ACTION_PAUSE);
            context.registerReceiver(actionReceiver, filter);
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (PlayerNotificationManager.this.player == player) {
                        postUpdate();
                    }
                }
            });
            postUpdate();
        }
    }

    public void setMediaSessionToken(MediaSessionCompat.Token token) {
        mediaSessionToken = token;
        postUpdate();
    }

    /** The notification's only action is play or pause, so there are no other buttons to show. */
    public void setUseNavigationActions(boolean useNavigationActions) {
    }

    /**
     * This stub ignores the increment and shows no fast-forward button, while in ExoPlayer 2 it
     * sets the fast-forward step and a value of zero hides that button.
     */
    public void setFastForwardIncrementMs(long fastForwardMs) {
    }

    /**
     * This stub ignores the increment and shows no rewind button, while in ExoPlayer 2 it sets the
     * rewind step and a value of zero hides that button.
     */
    public void setRewindIncrementMs(long rewindMs) {
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        postUpdate();
    }

    public void setColor(int color) {
        this.color = color;
        postUpdate();
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        postUpdate();
    }

    private void postUpdate() {
        handler.removeCallbacks(updateRunnable);
        if (player != null) {
            handler.post(updateRunnable);
        }
    }

    private void update(@Nullable Bitmap largeIcon) {
        // In this stub an idle player leaves any posted notification in place. ExoPlayer 2 cancels
        // the notification when the player goes idle and reports the cancellation to the listener.
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            return;
        }
        boolean playing = player.getPlayWhenReady();
        String action = playing ? ACTION_PAUSE : ACTION_PLAY;
        PendingIntent actionIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(action).setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        android.support.v4.media.app.NotificationCompat.MediaStyle style =
                new android.support.v4.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0);
        if (mediaSessionToken != null) {
            style.setMediaSession(mediaSessionToken);
        }
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(mediaDescriptionAdapter.getCurrentContentTitle(player))
                .setContentText(mediaDescriptionAdapter.getCurrentContentText(player))
                .setLargeIcon(largeIcon != null ? largeIcon : mediaDescriptionAdapter.getCurrentLargeIcon(player, new BitmapCallback()))
                .setContentIntent(mediaDescriptionAdapter.createCurrentContentIntent(player))
                .setSmallIcon(smallIcon)
                .setColor(color)
                .setOngoing(ongoing)
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "Pause" : "Play", actionIntent)
                .setStyle(style)
                .build();
        notificationManager.notify(notificationId, notification);
        if (!started) {
            started = true;
            if (notificationListener != null) {
                notificationListener.onNotificationStarted(notificationId, notification);
            }
        }
    }
}
