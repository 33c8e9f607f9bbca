/*
 * Plays the radio stream in a started service that stays in the foreground with a media
 * notification. onCreate builds everything only when the saved playing status is on: a static
 * ExoPlayer streaming Constant.URL through a cache-backed source, a local receiver for play and
 * stop commands, a notification whose text and artwork come from the static info set by
 * onStartCommand, and a media session bound to the same player. Player states go out as global
 * broadcasts with codes 0 (playing) and 1 (stopped), and code 2 is sent when the notification is
 * dismissed. onDestroy releases the session, the notification binding and the player, then
 * unregisters the receiver.
 */
package com.belritra.mixxmusicradio.exoplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.belritra.mixxmusicradio.R;
import com.belritra.mixxmusicradio.extra.SharePref;
import com.belritra.mixxmusicradio.ui.PagerMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPlayerService extends Service {

    /**
     * Holds the last artwork Glide delivered. getCurrentLargeIcon returns it synchronously and the
     * queue navigator uses it as the session icon, so it is null until the first load finishes.
     */
    private Bitmap bitmap = null;
    /**
     * Static playback mirror for other classes. The receiver and the player listener set it to
     * Player.STATE_READY when playing and to Player.STATE_IDLE when paused or stopped.
     */
    public static int STATE;
    /**
     * Static so other classes can reach the player. It is null until onCreate runs with the
     * playing status on, and null again after dismissNotification releases it.
     */
    public static SimpleExoPlayer player;
    public static final String ACTION_PLAY_VIEW = "com.belritra.mixxmusicradio.action.PLAY";
    public static final String ACTION_PAUSE = "com.belritra.mixxmusicradio.action.PAUSE";
    /**
     * Station details taken from the start intent; the notification adapter and the queue
     * navigator read them, so each new start replaces what they show.
     */
    public static Info info;
    private LocalBroadcastManager localBroadcastManager = null;
    private PlayerNotificationManager playerNotificationManager;
    private MediaSessionCompat mediaSession;
    private MediaSessionConnector mediaSessionConnector;
    private PendingIntent pendingIntent;

    /**
     * Handles local broadcasts on Constant.BROADCASTNAME. A DATA extra of PLAY resumes and STOP
     * pauses, both without releasing the player, and any other value stops the service. The
     * comparison ignores case, so "play" also resumes.
     */
    private BroadcastReceiver listener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra(Constant.DATA);
            Log.d("AAAA", data);
            if (data.equalsIgnoreCase(Constant.PLAY)) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                    STATE = Player.STATE_READY;
                }
            } else if (data.equalsIgnoreCase(Constant.STOP)) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                    STATE = Player.STATE_IDLE;
                }
            } else {
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // When the saved status is off, nothing is built and the player, session and notification
        // stay unset, so dismissNotification's checks skip all teardown in onDestroy.
        if (SharePref.getInstance(AudioPlayerService.this).getPlayingStatus()) {
            // DefaultTrackSelector chooses tracks automatically, and the instance goes into the
            // static field that the rest of the app reads.
            player = ExoPlayerFactory.newSimpleInstance(AudioPlayerService.this, new DefaultTrackSelector());

            localBroadcastManager = LocalBroadcastManager.getInstance(AudioPlayerService.this);
            // Pairs with the unregister call in onDestroy; the filter action is the shared
            // Constant.BROADCASTNAME.
            localBroadcastManager.registerReceiver(listener, new IntentFilter(Constant.BROADCASTNAME));
            DefaultDataSourceFactory defaultDataSourceFactory =
                    new DefaultDataSourceFactory(AudioPlayerService.this,
                            Util.getUserAgent(this, getString(R.string.app_name)));

            // Reads through the shared download cache and falls back to the network factory, and
            // FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache for the rest of a read after a cache
            // error.
            CacheDataSourceFactory dataSourceFactory =
                    new CacheDataSourceFactory(DownloadUtil.getCache(this),
                            defaultDataSourceFactory, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            // The playlist holds a single stream, so the timeline has one window, with index 0.
            ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();

            ExtractorMediaSource.Factory extractorMediaSourceFactory =
                    new ExtractorMediaSource.Factory(dataSourceFactory);

            MediaSource source = extractorMediaSourceFactory.createMediaSource(Uri.parse(Constant.URL));
            concatenatingMediaSource.addMediaSource(source);

            player.prepare(concatenatingMediaSource);
            // Playback starts as soon as enough of the stream has buffered, with no separate play
            // request.
            player.setPlayWhenReady(true);

            Intent intentMain = new Intent(AudioPlayerService.this, PagerMainActivity.class);

            // Tapping the notification opens the pager activity. FLAG_UPDATE_CURRENT reuses
            // request code 0 and replaces the extras of an existing matching intent.
            pendingIntent =
                    PendingIntent.getActivity(AudioPlayerService.this, 0, intentMain,
                            PendingIntent.FLAG_UPDATE_CURRENT);

            // The description adapter falls back to a fixed title and empty text whenever info or
            // the matching field is null.
            playerNotificationManager = PlayerNotificationManager.createWithNotificationChannel(
                    AudioPlayerService.this,
                    C.PLAYBACK_CHANNEL_ID,
                    R.string.playback_channel_name,
                    C.PLAYBACK_NOTIFICATION_ID,
                    new PlayerNotificationManager.MediaDescriptionAdapter() {
                        @Override
                        public String getCurrentContentTitle(Player player) {
                            return info != null && info.getTitle() != null ? info.getTitle() : "Sample Radio";
                        }

                        @Nullable
                        @Override
                        public PendingIntent createCurrentContentIntent(Player player) {
                            return pendingIntent;
                        }

                        @Nullable
                        @Override
                        public String getCurrentContentText(Player player) {
                            return info != null && info.getDescription() != null ? info.getDescription() : "";
                        }

                        @Nullable
                        @Override
                        public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                            // An empty URL is used when info has no image, so the request still
                            // runs and simply delivers nothing.
                            String url = info != null && info.getUrl() != null ? info.getUrl() : "";
                            // The load runs asynchronously; this call returns the bitmap from an
                            // earlier load, which is null the first time, and the callback gets
                            // the new one.
                            Glide.with(AudioPlayerService.this)
                                    .asBitmap()
                                    .load(url)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            bitmap = resource;
                                            callback.onBitmap(resource);
                                        }
                                    });
                            return bitmap;
                        }
                    });
            // The first posted notification promotes the service to the foreground so the system
            // keeps playback alive. Cancelling it clears the saved playing status, stops the
            // service and broadcasts code 2.
            playerNotificationManager.setNotificationListener(new PlayerNotificationManager.NotificationListener() {
                @Override
                public void onNotificationStarted(int notificationId, Notification notification) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        startForeground(notificationId, notification);
                    }
                }

                @Override
                public void onNotificationCancelled(int notificationId) {
                    SharePref.getInstance(AudioPlayerService.this).setPlayingStatus(false);
                    stopSelf();
                    stopSelf(notificationId);
                    stopForeground(true);
                    // This is a global broadcast, not the local one the receiver listens on, so
                    // the service never receives its own message.
                    Intent intent = new Intent(ACTION_PLAY_VIEW);
                    intent.setAction(ACTION_PLAY_VIEW);
                    intent.putExtra(Constant.DATA, 2);
                    sendBroadcast(intent);
                }
            });
            playerNotificationManager.setPlayer(player);

            // The session token lets the notification show media-style controls tied to this
            // session, and the connector maps session commands such as play and pause onto the
            // player.
            mediaSession = new MediaSessionCompat(this, C.MEDIA_SESSION_TAG);
            mediaSession.setActive(true);
            playerNotificationManager.setMediaSessionToken(mediaSession.getSessionToken());
            mediaSessionConnector = new MediaSessionConnector(mediaSession);
            // Builds the single queue item from the static info and the cached bitmap, calling
            // info's getters directly, so info is expected to be set by the time the connector
            // asks.
            mediaSessionConnector.setQueueNavigator(new TimelineQueueNavigator(mediaSession) {
                @Override
                public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
                    Bundle extras = new Bundle();
                    return new MediaDescriptionCompat.Builder()
                            .setMediaId(info.getMediaId())
                            .setIconBitmap(bitmap)
                            .setTitle(info.getTitle())
                            .setDescription(info.getDescription())
                            .setExtras(extras)
                            .build();
                }
            });
            mediaSessionConnector.setPlayer(player, null);

            // With a single stream there is nothing to skip to, so navigation buttons are hidden,
            // and increments of 0 leave out the fast-forward and rewind buttons.
            playerNotificationManager.setUseNavigationActions(false);
            playerNotificationManager.setFastForwardIncrementMs(0);
            playerNotificationManager.setRewindIncrementMs(0);

            // An ongoing notification cannot be swiped away while it is shown, which keeps the
            // foreground playback visible.
            playerNotificationManager.setOngoing(true);
            playerNotificationManager.setColor(Color.WHITE);
            playerNotificationManager.setPlayer(player);
            playerNotificationManager.setSmallIcon(R.drawable.ic_music_note_black_24dp);

            player.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                    Log.d("data", timeline.toString());
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Intent intent = new Intent(ACTION_PLAY_VIEW);
                    if (playbackState == ExoPlayer.STATE_BUFFERING) {
                        Log.d("DATA", "Pause clicked");
                    }
                    if (playbackState == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT) {
                        Log.d("DATA", "Next clicked");
                    }
                    if (playbackState == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS) {
                        Log.d("DATA", "Previous clicked");
                    }
                    // Each ready state sends 0 or 1 by playWhenReady, so a rebuffer while playing
                    // reports playing again.
                    if (playbackState == ExoPlayer.STATE_READY) {
                        Log.d("DATA", "STATE_PLAYING");

                        // Sends "playing" (0) or "stopped" (1) as the player will play or not.
                        if (playWhenReady) {
                            intent.setAction(ACTION_PLAY_VIEW);
                            intent.putExtra(Constant.DATA, 0);
                            sendBroadcast(intent);
                            STATE = Player.STATE_READY;
                        } else {
                            intent.setAction(ACTION_PLAY_VIEW);
                            intent.putExtra(Constant.DATA, 1);
                            sendBroadcast(intent);
                            STATE = Player.STATE_IDLE;
                        }
                    }
                    if (playbackState == ExoPlayer.STATE_BUFFERING) {
                        Log.d("DATA", "STATE_PAUSED");
                    }
                }

                @Override
                public int hashCode() {
                    return super.hashCode();
                }

                @Override
                public boolean equals(Object o) {
                    return super.equals(o);
                }

                @Override
                protected Object clone() throws CloneNotSupportedException {
                    return super.clone();
                }

                @Override
                public String toString() {
                    return super.toString();
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });
        }
    }

    /**
     * Tears down in order: the session, the connector, the notification binding, then the player.
     * It nulls the static player so other classes see it is gone, and it is skipped unless all
     * four exist, which is only after onCreate ran with the playing status on.
     */
    private void dismissNotification() {
        if (mediaSession != null && mediaSessionConnector != null &&
                playerNotificationManager != null && player != null) {
            mediaSession.release();
            mediaSessionConnector.setPlayer(null, null);
            playerNotificationManager.setPlayer(null);
            player.release();
            player = null;
        }
    }


    /**
     * Calls {@link #dismissNotification}.
     */

    @Override
    public void onDestroy() {
        dismissNotification();
        LocalBroadcastManager.getInstance(AudioPlayerService.this).unregisterReceiver(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents and broadcasts.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, keeps the previous info, while a start without
        // the DATA extra sets info to null and the notification shows its defaults. START_STICKY
        // asks the system to recreate the service after it is killed.
        if (intent != null)
            info = (Info) intent.getSerializableExtra(Constant.DATA);
        return START_STICKY;
    }

    private class customAction implements PlayerNotificationManager.CustomActionReceiver {
        @Override
        public Map<String, NotificationCompat.Action> createCustomActions(Context context, int instanceId) {
            NotificationCompat.Action mediaAction = new NotificationCompat.Action(
                    R.drawable.ic_music_video_black_24dp, "fav",
                    pendingIntent
            );
            Map<String, NotificationCompat.Action> actionMap = new HashMap<>();
            actionMap.put("fav", mediaAction);
            return actionMap;
        }

        @Override
        public List<String> getCustomActions(Player player) {
            List<String> list = new ArrayList<>();
            list.add("fav");

            Log.e("getCustomActions", "action: " + player.getCurrentWindowIndex());
            return list;
        }

        @Override
        public void onCustomAction(Player player, String action, Intent intent) {
            Log.e("onCustomAction", "action: " + intent.getAction() + action);
        }


    }
}
