/*
 * Unbound started service that turns a tap on the notification's play/pause button into an
 * app-wide broadcast. The notification's PendingIntent starts this service with
 * ACTION_PLAY_PAUSE_BTN_FROM_NOTIFICATION. onStartCommand then sends a broadcast with that same
 * action, which any registered receiver can use to toggle playback. The static bumpMusicService
 * field lets other code reach the running instance without binding.
 */
package com.belritra.mixxmusicradio.task;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

public class BumpMusicService extends Service {

    /**
     * Set in onCreate and onStartCommand, so it holds the running instance; cleared in onDestroy.
     */
    public static BumpMusicService bumpMusicService = null;
    public static final String ACTION_PLAY_PAUSE_BTN_FROM_NOTIFICATION = "com.belritra.mixxmusicradio.action.PLAY";
    public static final String ACTION_PLAY_PAUSE_BTN = "com.bump.android.action.update_playbutton";
    public static final String ACTION_UPDATE_UI = "com.bump.android.action.update_ui";

    private static final int NOTIFICATION_ID = 2;
    private AudioManager mAudioManager;

    @Override
    public void onCreate() {
        super.onCreate();
        bumpMusicService = this;
    }

    public BumpMusicService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The instance is assigned here as well as in onCreate, so each start command refreshes
        // the static reference.
        bumpMusicService = this;
        // A null intent arrives when the system restarts a sticky service. A null intent, and any
        // action other than the notification play action, is ignored.
        if (intent != null && intent.getAction() != null) {
            if (ACTION_PLAY_PAUSE_BTN_FROM_NOTIFICATION.equals(intent.getAction())) {

                Intent playPauseIntent = new Intent(ACTION_PLAY_PAUSE_BTN_FROM_NOTIFICATION);
                playPauseIntent.setAction(ACTION_PLAY_PAUSE_BTN_FROM_NOTIFICATION);
                sendBroadcast(playPauseIntent);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, redelivering a
        // null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        bumpMusicService = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
