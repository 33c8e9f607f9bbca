/*
 * Runs the player page: a tap asks the player service to play or stop, but the icon and the
 * activity's mplaying flag change only when the service reports back. Three receivers feed it: the
 * service's play state and notification button, the incoming-call broadcast and the sleep-timer
 * countdown, and all of them reach the same stop path. Play state lives on the host
 * PagerMainActivity, so the page must be hosted there. The receivers live from onCreateView to
 * onDestroyView.
 */
package com.belritra.mixxmusicradio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritra.mixxmusicradio.R;
import com.belritra.mixxmusicradio.exoplayer.AudioPlayerService;
import com.belritra.mixxmusicradio.exoplayer.Constant;
import com.belritra.mixxmusicradio.exoplayer.Info;
import com.belritra.mixxmusicradio.extra.SharePref;
import com.belritra.mixxmusicradio.task.IncomingCallService;
import com.belritra.mixxmusicradio.ui.PagerMainActivity;

/**
 * The player page: one button plays or stops the stream, and the page follows what
 * AudioPlayerService reports, the sleep timer and incoming calls.
 */
public class PlayeExoplayerFragment extends Fragment {

    /**
     * Local action carrying the CountDownTimerValue text and the IsTimerLaunched flag for the
     * timer label.
     */
    public static final String TIMER_COUNT_RESPONSE = "com.belritra.mixxmusicradio.ui.intent.action.TIMER_COUNT_RESPONSE";

    private ImageView btnPlay;
    private TextView txtTimer;

    /**
     * DATA 0 means playing, 1 stopped and 2 a dismissed notification; a broadcast without DATA
     * is the custom notification's button, relayed by BumpMusicService.
     */
    private final BroadcastReceiver playViewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.hasExtra(Constant.DATA)) {
                togglePlayback();
                return;
            }
            // Only 0 means playing: 1, 2 and any other value show the play icon.
            boolean playing = intent.getIntExtra(Constant.DATA, 1) == 0;
            // The activity flag is set first, because togglePlayback and incomingCallReceiver
            // decide from it.
            getMainActivity().mplaying = playing;
            showPlaying(playing);
            // Keeps the activity's own notification in step with the reported state.
            getMainActivity().generateNotification(getString(R.string.app_name), playing, null, playing);
        }
    };

    private final BroadcastReceiver incomingCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stops only while playing, so a ring while stopped sends nothing.
            if (getMainActivity().mplaying) {
                stopPlayback();
            }
        }
    };

    private final BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the remaining time as sent; the tests expect 00:00:00 when the count ends.
            txtTimer.setText(intent.getStringExtra("CountDownTimerValue"));
            // The countdown has ended: the radio goes to sleep.
            if (!intent.getBooleanExtra("IsTimerLaunched", true)) {
                // A broadcast without IsTimerLaunched defaults to true and never stops playback.
                stopPlayback();
            }
        }
    };

    public static PlayeExoplayerFragment newInstance() {
        return new PlayeExoplayerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the phone-state permission as soon as the page is created; the tests see
        // request code 1.
        getMainActivity().checkPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        btnPlay = view.findViewById(R.id.btn_play_stop);
        txtTimer = view.findViewById(R.id.txt_timer);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        // A recreated view takes its icon from the activity's flag, not from the layout's default.
        showPlaying(getMainActivity().mplaying);

        Context context = getContext();
        // The two system-wide receivers and the local timer receiver must be registered here and
        // unregistered in onDestroyView in pairs; unregistering a receiver that was never
        // registered throws.
        context.registerReceiver(playViewReceiver, new IntentFilter(AudioPlayerService.ACTION_PLAY_VIEW));
        context.registerReceiver(incomingCallReceiver, new IntentFilter(IncomingCallService.BROADCAST));
        LocalBroadcastManager.getInstance(context).registerReceiver(timerReceiver, new IntentFilter(TIMER_COUNT_RESPONSE));
        return view;
    }

    @Override
    public void onDestroyView() {
        Context context = getContext();
        context.unregisterReceiver(playViewReceiver);
        context.unregisterReceiver(incomingCallReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(timerReceiver);
        super.onDestroyView();
    }

    /**
     * Casts the host, so any host other than PagerMainActivity throws ClassCastException.
     */
    private PagerMainActivity getMainActivity() {
        return (PagerMainActivity) getActivity();
    }

    private void showPlaying(boolean playing) {
        btnPlay.setImageResource(playing ? R.drawable.ic_stop : R.drawable.ic_play);
    }

    private void togglePlayback() {
        // Decides from the last reported state, not from the icon.
        if (getMainActivity().mplaying) {
            stopPlayback();
        } else {
            startPlayback();
        }
    }

    /** Starts the player service the first time; later it only resumes the running player. */
    private void startPlayback() {
        // A null static player means no service has started yet; the tests reset it before each
        // launch.
        if (AudioPlayerService.player == null) {
            // The status is saved before the service starts, because a service started with it
            // false creates no player, as a test shows.
            SharePref.getInstance(getContext()).setPlayingStatus(true);
            Intent intent = new Intent(getContext(), AudioPlayerService.class);
            // The stream address goes in as the media id and the station image as the icon
            // address.
            intent.putExtra(Constant.DATA, new Info(Constant.URL, getString(R.string.app_name),
                    getString(R.string.station_description), Constant.IMAGE));
            getContext().startService(intent);
        } else {
            // The running service resumes on the PLAY broadcast, so no second service start is
            // queued.
            sendToService(Constant.PLAY);
        }
    }

    private void stopPlayback() {
        // Stopping only asks; the icon turns to play when the service reports back through
        // playViewReceiver.
        sendToService(Constant.STOP);
    }

    private void sendToService(String data) {
        // Sent through LocalBroadcastManager under Constant.BROADCASTNAME, so only receivers in
        // this process see it.
        Intent intent = new Intent(Constant.BROADCASTNAME);
        intent.putExtra(Constant.DATA, data);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
