/*
 * Checks the main activity's pager, screen orientation, sleep timer and exit dialog through
 * Robolectric. Each test launches through Radio, which clears the static player first. The timer
 * tests move the main looper's clock forward to run the countdown instead of waiting.
 */
package com.belritra.mixxmusicradio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belritra.mixxmusicradio.R;
import com.belritra.mixxmusicradio.Radio;
import com.belritra.mixxmusicradio.exoplayer.AudioPlayerService;
import com.belritra.mixxmusicradio.extra.SharePref;
import com.belritra.mixxmusicradio.fragments.PlayeExoplayerFragment;
import com.belritra.mixxmusicradio.fragments.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PagerMainActivityTest {

    @Test
    public void pagerHoldsPlayerThenSharePageInTheDeviceOrientation() {
        // A phone gets portrait; switching the UI mode to television before the second launch
        // gives landscape with the same two pages.
        PagerMainActivity phone = Radio.launch();
        assertPages(phone);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, phone.getRequestedOrientation());

        UiModeManager uiModeManager = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        PagerMainActivity tv = Radio.launch();
        assertPages(tv);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tv.getRequestedOrientation());
    }

    private static void assertPages(PagerMainActivity activity) {
        // Two pages: the player first, then share.
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        assertTrue(activity.mViewPager.getAdapter().instantiateItem(activity.mViewPager, 0) instanceof PlayeExoplayerFragment);
        assertTrue(activity.mViewPager.getAdapter().instantiateItem(activity.mViewPager, 1) instanceof ShareFragment);
    }

    @Test
    public void sleepTimerStopsTheRadio() {
        PagerMainActivity activity = Radio.launch();
        Radio.play(activity);
        // The timer row opens a picker dialog only while the radio plays.
        activity.findViewById(R.id.relativeLayoutSTTimer).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TextView set = (TextView) picker.findViewById(R.id.btnSet_dialog);
        // Set with the picker as it opened leaves the dialog showing; after one minute is chosen,
        // Set closes it and starts the count.
        set.performClick();
        assertTrue(picker.isShowing());

        ((NumberPicker) picker.findViewById(R.id.numberPicker2_min)).setValue(1);
        set.performClick();
        assertFalse(picker.isShowing());
        // After 30 of the 60 seconds the label shows under a minute left, such as 00:00:30.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TextView label = (TextView) activity.findViewById(R.id.txt_timer);
        assertTrue(label.getText().toString(), label.getText().toString().startsWith("00:00:"));

        // Tapping the row while the count runs opens a dialog that has the hours-cancel view.
        activity.findViewById(R.id.relativeLayoutSTTimer).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txt_hours_cancel));

        // 31 more seconds pass the minute; the last tick sets 00:00:00 and stops the radio through
        // the page.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Radio.idle();
        assertEquals("00:00:00", label.getText().toString());
        assertFalse(AudioPlayerService.player.getPlayWhenReady());
        assertFalse(activity.mplaying);
        assertEquals(R.drawable.ic_play, Radio.playButtonIcon(activity));
    }

    @Test
    public void sleepTimerNeedsTheRadioPlaying() {
        PagerMainActivity activity = Radio.launch();
        activity.findViewById(R.id.relativeLayoutSTTimer).performClick();
        // With the radio stopped, only a toast appears and no dialog.
        assertEquals(activity.getString(R.string.timer_set_before_message), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitAsksThenStopsTheRadio() {
        PagerMainActivity activity = Radio.launch();
        ServiceController<AudioPlayerService> service = Radio.play(activity);

        // Back asks first, and the negative button keeps the activity open.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_msg), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Radio.idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Confirming clears the saved status, makes the service stop itself and finishes the
        // activity; destroying the service then sets the player to null.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Radio.idle();
        assertFalse(SharePref.getInstance(activity).getPlayingStatus());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(activity.isFinishing());
        service.destroy();
        assertNull(AudioPlayerService.player);
    }
}
