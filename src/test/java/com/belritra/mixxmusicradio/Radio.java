package com.belritra.mixxmusicradio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.belritra.mixxmusicradio.exoplayer.AudioPlayerService;
import com.belritra.mixxmusicradio.fragments.PlayeExoplayerFragment;
import com.belritra.mixxmusicradio.ui.PagerMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** What the tests do as a user and as the host: launch the app, tap play, run the services it starts. */
public final class Radio {

    private Radio() {
    }

    public static PagerMainActivity launch() {
        // player is static and outlives a test in the same JVM. Clearing it makes the next tap
        // start the service again.
        AudioPlayerService.player = null;
        PagerMainActivity activity = Robolectric.setupActivity(PagerMainActivity.class);
        idle();
        return activity;
    }

    public static void idle() {
        // Runs everything already posted to the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ImageView playButton(PagerMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayeExoplayerFragment) {
                return (ImageView) fragment.getView().findViewById(R.id.btn_play_stop);
            }
        }
        // The player page is absent or has no view yet.
        throw new AssertionError("no player page");
    }

    /** The drawable resource the page's button shows. */
    public static int playButtonIcon(PagerMainActivity activity) {
        return shadowOf(playButton(activity).getDrawable()).getCreatedFromResId();
    }

    /** Taps play on a stopped radio and runs the service the tap starts, as the system would. */
    public static ServiceController<AudioPlayerService> play(PagerMainActivity activity) {
        // Needs a stopped radio with no player; otherwise the tap starts no service and the next
        // line fails.
        playButton(activity).performClick();
        // Robolectric only records startService. This runs the recorded intent with flags 0 and
        // start id 1.
        ServiceController<AudioPlayerService> service = startedService(AudioPlayerService.class).create().startCommand(0, 1);
        idle();
        assertEquals(true, activity.mplaying);
        return service;
    }

    public static <T extends android.app.Service> ServiceController<T> startedService(Class<T> type) {
        // Takes the oldest recorded start, so starts must be consumed in the order they happened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(type, intent);
    }
}
