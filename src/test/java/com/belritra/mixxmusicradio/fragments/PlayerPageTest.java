/*
 * Drives the player page through Robolectric as a user would, and after each step checks the
 * button icon, the activity's mplaying flag, the static player and the service's media session.
 * Robolectric does not run started services, so each test builds and starts them itself through
 * Radio, in the order the app would. The tests cover tapping, a closed service, the notification's
 * own button, a ringing phone and the permission answers.
 */
package com.belritra.mixxmusicradio.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritra.mixxmusicradio.R;
import com.belritra.mixxmusicradio.Radio;
import com.belritra.mixxmusicradio.exoplayer.AudioPlayerService;
import com.belritra.mixxmusicradio.exoplayer.Constant;
import com.belritra.mixxmusicradio.exoplayer.Info;
import com.belritra.mixxmusicradio.extra.SharePref;
import com.belritra.mixxmusicradio.task.BumpMusicService;
import com.belritra.mixxmusicradio.task.IncomingCallService;
import com.belritra.mixxmusicradio.ui.PagerMainActivity;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayerPageTest {

    /**
     * The application context, used for broadcasts, system services and SharePref.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void playStopAndPlayAgain() throws Exception {
        PagerMainActivity activity = Radio.launch();
        ServiceController<AudioPlayerService> service = Radio.play(activity);

        // The Info the page put in the start intent, read back from the intent the service was
        // started with.
        Info info = (Info) service.getIntent().getSerializableExtra(Constant.DATA);
        assertEquals(activity.getString(R.string.app_name), info.getTitle());
        assertEquals(Constant.IMAGE, info.getUrl());
        assertTrue(AudioPlayerService.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_stop, Radio.playButtonIcon(activity));
        // Playing puts the service in the foreground with a notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState(service));

        // The second tap stops: the service pauses rather than releasing, so the static player
        // stays non-null.
        Radio.playButton(activity).performClick();
        Radio.idle();
        assertFalse(AudioPlayerService.player.getPlayWhenReady());
        assertFalse(activity.mplaying);
        assertEquals(R.drawable.ic_play, Radio.playButtonIcon(activity));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, sessionState(service));

        Radio.playButton(activity).performClick();
        Radio.idle();
        // Resuming goes by broadcast to the running service, so no new service start is queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(AudioPlayerService.player.getPlayWhenReady());
        assertTrue(activity.mplaying);

        // The stream rebuffers while playing: the page still shows playing.
        AudioPlayerService.player.prepare(new ConcatenatingMediaSource());
        // Lets the rebuffering state changes reach the page before the checks.
        Radio.idle();
        assertTrue(activity.mplaying);
        assertEquals(R.drawable.ic_stop, Radio.playButtonIcon(activity));
    }

    /** The state that lock-screen and headset controls see on the service's media session. */
    private static int sessionState(ServiceController<AudioPlayerService> service) throws Exception {
        // Reads the private mediaSession field by name, so renaming that field breaks this helper.
        java.lang.reflect.Field field = AudioPlayerService.class.getDeclaredField("mediaSession");
        field.setAccessible(true);
        return ((MediaSessionCompat) field.get(service.get())).getController().getPlaybackState().getState();
    }

    @Test
    public void dismissedNotificationStopsThePage() {
        PagerMainActivity activity = Radio.launch();
        ServiceController<AudioPlayerService> service = Radio.play(activity);

        // Destroying the service sets the static player to null, clears the saved playing status
        // and reports stopped to the page.
        service.destroy();
        Radio.idle();
        assertNull(AudioPlayerService.player);
        assertFalse(SharePref.getInstance(app).getPlayingStatus());
        assertFalse(activity.mplaying);
        assertEquals(R.drawable.ic_play, Radio.playButtonIcon(activity));
    }

    @Test
    public void startWithoutPlayingStatusCreatesNoPlayer() {
        AudioPlayerService.player = null;
        SharePref.getInstance(app).setPlayingStatus(false);
        // With the saved status false, a full create, start and destroy of the service leaves no
        // player behind.
        Robolectric.buildService(AudioPlayerService.class).create().startCommand(0, 1).destroy();
        assertNull(AudioPlayerService.player);
    }

    @Test
    public void notificationButtonStopsPlayback() {
        PagerMainActivity activity = Radio.launch();
        Radio.play(activity);
        // The custom notification, inflated from its RemoteViews, shows the station name and the
        // stop icon while playing.
        View custom = customNotification();
        assertEquals(activity.getString(R.string.app_name), ((TextView) custom.findViewById(R.id.song_name)).getText());
        assertEquals(R.drawable.ic_stop, shadowOf(((ImageView) custom.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId());

        // Its button starts BumpMusicService, which the test runs itself; that service's broadcast
        // reaches the page without DATA and toggles playback.
        custom.findViewById(R.id.btn_play).performClick();
        Radio.startedService(BumpMusicService.class).create().startCommand(0, 1);
        Radio.idle();
        assertFalse(AudioPlayerService.player.getPlayWhenReady());
        assertFalse(activity.mplaying);
        assertEquals(R.drawable.ic_play,
                shadowOf(((ImageView) customNotification().findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId());
    }

    private View customNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 2 is the custom one; apply inflates its RemoteViews into real views so
        // they can be clicked.
        return shadowOf(manager).getNotification(2).contentView.apply(app, null);
    }

    @Test
    public void ringingPhoneStopsPlayback() {
        PagerMainActivity activity = Radio.launch();
        Radio.play(activity);

        // A system-wide phone-state broadcast reaches IncomingCallReceiver, which queues
        // IncomingCallService only for the ringing state.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        Radio.idle();
        // Running that service sends the broadcast the page listens for, and the page stops the
        // playing radio.
        Radio.startedService(IncomingCallService.class).create().startCommand(0, 1);
        Radio.idle();
        assertFalse(AudioPlayerService.player.getPlayWhenReady());
        assertFalse(activity.mplaying);
    }

    @Test
    public void permissionRequestAndAnswers() {
        PagerMainActivity activity = Radio.launch();
        // Launching the page asks for the permission at once with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, permissions[0]);

        // Under Robolectric a denial with no rationale to show comes out as NeverAskAgain, and one
        // log entry under that tag is expected.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, ShadowLog.getLogsForTag("NeverAskAgain").size());

        // A grant of the only requested permission is a full grant.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ShadowLog.getLogsForTag("PermissionGranted").size());
    }
}
