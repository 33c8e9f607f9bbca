/*
 * Main screen. It hosts a ViewPager of radio fragments, an interstitial ad, the share and social
 * menu actions, a sleep timer and the media notification. onCreate locks orientation by device
 * type, attaches the pager adapter and, when ManageUtils.SHOW_AD is set, requests an interstitial
 * that shows itself once loaded. The sleep timer can only be set while mplaying is true;
 * MyCountDownTimer then keeps mplaying, counterIsLaunched and mTotalMillis up to date and
 * broadcasts the remaining time locally on TIMER_COUNT_RESPONSE. generateNotification posts a
 * custom notification whose play button starts BumpMusicService, which relays the tap as a
 * broadcast.
 */
package com.belritra.mixxmusicradio.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.belritra.mixxmusicradio.R;
import com.belritra.mixxmusicradio.adapter.RadioFragmentPagerAdapter;
import com.belritra.mixxmusicradio.exoplayer.Constant;
import com.belritra.mixxmusicradio.extra.ManageUtils;
import com.belritra.mixxmusicradio.extra.PermissionHelper;
import com.belritra.mixxmusicradio.extra.PermissionUtils;
import com.belritra.mixxmusicradio.extra.SharePref;
import com.belritra.mixxmusicradio.extra.ValidationUtil;
import com.belritra.mixxmusicradio.fragments.PlayeExoplayerFragment;
import com.belritra.mixxmusicradio.task.BumpMusicService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * The NewApi lint check is suppressed for the whole class, so API-level guards must be written by
 * hand, as generateNotification and checkBatteryMode do with Build.VERSION.
 */
@SuppressLint("NewApi")
public class PagerMainActivity extends AppCompatActivity {

    /**
     * Log tag used by isRunningInTv.
     */
    public static final String TAG = "DeviceTypeRuntimeCheck";
    public ViewPager mViewPager;
    /**
     * Gate for the sleep timer: the timer row and the Set button act only while this is true, and
     * MyCountDownTimer.onFinish resets it to false. It is public, so other classes can set it.
     */
    public boolean mplaying = false;
    /**
     * True while a sleep timer is counting. It decides whether the timer row shows the live
     * countdown or the set-time dialog.
     */
    public boolean counterIsLaunched = false;
    /**
     * Starts as the chosen timer length, then holds the remaining milliseconds after each tick.
     * The broadcast extra named TotalSecond carries this millisecond value.
     */
    public long mTotalMillis = 0;
    public static boolean adEnable = true;
    public static boolean metadataEnable = true;
    Context mContext;
    IntentFilter intentFilter;
    PermissionHelper permissionHelper;
    public SharePref myPrefs1;

    BroadcastReceiver myNoisyAudioStreamReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            }
        }
    };

    public ManageUtils manageUtils;
    private Vector<AlertDialog> dialogs = new Vector<AlertDialog>();
    public static final int DIALOG_ALERT = 1;
    /**
     * txt_timer is the label in the most recently shown countdown dialog. mTvTimmer is the label
     * the running timer writes into; it stays null until a countdown dialog has been shown.
     */
    TextView txt_timer,mTvTimmer = null;
    private IntentFilter mIntentFilter;
    public RemoteViews remoteView = null;
    public Notification notification = null;
    public NotificationManager notificationManager = null;
    private RadioFragmentPagerAdapter mSectionsPagerAdapter;
    private InterstitialAd mInterstitialAd;
    /**
     * Kept so that onDestroy can cancel the running timer. A new timer is only created while
     * counterIsLaunched is false.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagger_main);
        mContext = getApplicationContext();
        // TV devices are locked to landscape, all other devices to portrait.
        if (isRunningInTv()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mSectionsPagerAdapter = new RadioFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        manageUtils = new ManageUtils();
        //initialize the Mobile Ads SDK with an AdMob App ID.
        MobileAds.initialize(this, getString(R.string.banner_id));
        // prepare the interstitial ad (load the ad with AdRequest)
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        if (ManageUtils.SHOW_AD) {
            showInterstitial();
        }
        // onAdLoaded shows the interstitial as soon as loading finishes, but only while
        // ManageUtils.SHOW_AD is true. The failure and opened callbacks just defer to the default
        // behaviour.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdLoaded() {
                if (ManageUtils.SHOW_AD) {
                    mInterstitialAd.show();
                }
            }


        });

        PlayeExoplayerFragment.newInstance();
         mViewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                });
    }

    private void startPlayback(){
        IntentFilter filter = new IntentFilter (AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(myNoisyAudioStreamReceiver, filter);
    }

    /**
     * Builds a request that also registers one test device, then asks the interstitial to load it.
     */
    private void showInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("709ABB1113845A42C2206570A6E2E7B4")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds a new PermissionHelper on every call, with callbacks that only log the outcome, and
     * asks it to run its check. The system's answer comes back through onRequestPermissionsResult.
     */
    public void checkPermission() {
        Log.e("Checking Permission", "in checkPermission ");
        permissionHelper = new PermissionHelper(new PermissionUtils.PermissionResultCallback() {
            @Override
            public void PermissionGranted(int request_code) {
                Log.e("PermissionGranted", "PermissionGranted");
            }

            @Override
            public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {
                Log.e("PartialPerGranted", "PartialPermissionGranted");
            }

            @Override
            public void PermissionDenied(int request_code) {
                Log.e("PermissionDenied", "PermissionDenied");
            }

            @Override
            public void NeverAskAgain(int request_code) {
                Log.e("NeverAskAgain", "NeverAskAgain");
            }
        }, PagerMainActivity.this);
        permissionHelper.checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the helper's request code is passed to it; permissionHelper is null until
            // checkPermission has run.
            case PermissionHelper.REQUEST_CODE:
                if (permissionHelper != null)
                    permissionHelper.onResuleRequestPermission(requestCode, permissions, grantResults);
                break;
        }
    }
    /**
     * Back asks for confirmation instead of leaving at once. Yes clears the stored playing status,
     * sends a local broadcast on Constant.BROADCASTNAME, and then finishAffinity closes this
     * activity and every activity below it in the task. No just closes the dialog.
     */
    @Override
    public void onBackPressed(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PagerMainActivity.this);
        alertDialog.setMessage(getResources().getString(R.string.exit_msg));

        alertDialog.setPositiveButton(" Yes ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharePref.getInstance(getApplicationContext()).setPlayingStatus(false);
                Intent intent = new Intent (Constant.BROADCASTNAME);
                intent.putExtra (Constant.DATA, "Heloo");
                LocalBroadcastManager.getInstance (getApplicationContext()).sendBroadcast (intent);
                finishAffinity();

            }
        });

        alertDialog.setNegativeButton(" No ", null);
        alertDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on every resume, so the no-internet alert reappears each time the user comes back while
     * offline.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!ValidationUtil.isNetworkAvailable(PagerMainActivity.this)) {
            ValidationUtil.showNoInternetAlertWithoutClose(PagerMainActivity.this);
        }
    }

    /**
     * Cancelling here stops further ticks, and the onFinish broadcast, once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void stopPlayback() {
        mContext.unregisterReceiver(myNoisyAudioStreamReceiver);
    }

    /**
     * Click handler for the menu rows; it takes the clicked View and dispatches on its id. Every
     * row, including the timer, needs a network connection. When offline, the no-internet alert is
     * shown instead.
     */
    public void onShareClick1(View v) {
        if (ValidationUtil.isNetworkAvailable(this)) {
            switch (v.getId()) {
                case R.id.relativeLayoutSTEmail:
                    String[] to = {"contact@mail.example"};
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setData(Uri.parse("mailto:" + to));
                    email.setType("text/plain");
                    email.putExtra(Intent.EXTRA_EMAIL, to);
                    email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // If no app handles ACTION_SEND, ActivityNotFoundException is caught and the
                    // tap does nothing.
                    try {
                        startActivity(email);
                    } catch (ActivityNotFoundException ex) {
                    }
                    break;
                // The Facebook, Twitter, Instagram and website rows all open WebActivity. Each
                // passes a title under HeadetTitle and a URL under LinkURL, both read from string
                // resources.
                case R.id.relativeLayoutSTFacebook:
                    Intent intentFacebook = new Intent(PagerMainActivity.this, WebActivity.class);
                    intentFacebook.putExtra("HeadetTitle", getResources().getString(R.string.txt_Facebook));
                    intentFacebook.putExtra("LinkURL", getResources().getString(R.string.facebook_url_link));
                    startActivity(intentFacebook);
                    break;
                case R.id.relativeLayoutSTTwitter:
                    Intent intentTwitter = new Intent(PagerMainActivity.this, WebActivity.class);
                    intentTwitter.putExtra("HeadetTitle", getResources().getString(R.string.txt_Twitter));
                    intentTwitter.putExtra("LinkURL", getResources().getString(R.string.twitter_url_link));
                    startActivity(intentTwitter);
                    break;
                case R.id.relativeLayoutSTInstagram:
                    Intent intentInstagram = new Intent(PagerMainActivity.this, WebActivity.class);
                    intentInstagram.putExtra("HeadetTitle", getResources().getString(R.string.txt_Instagram));
                    intentInstagram.putExtra("LinkURL", getResources().getString(R.string.instagram_url_link));
                    startActivity(intentInstagram);
                    break;
                case R.id.relativeLayoutSTWebsite:
                    Intent intentWeb = new Intent(PagerMainActivity.this, WebActivity.class);
                    intentWeb.putExtra("HeadetTitle", getResources().getString(R.string.app_name));
                    intentWeb.putExtra("LinkURL", getResources().getString(R.string.web_url_link));
                    startActivity(intentWeb);
                    break;
                case R.id.relativeLayoutShare:
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The shared text is the share_link string with the package name appended,
                    // shown through a system chooser.
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_link) + getPackageName());
                    startActivity(Intent.createChooser(intent, "Share using"));

                    break;
                // Timer row. While playing, it shows the live countdown if a timer is running, or
                // the set-time dialog if not. When not playing, it only shows a toast.
                case R.id.relativeLayoutSTTimer:
                    if (mplaying) {
                        if (counterIsLaunched) {
                            showTimerCountDownAlert(getResources().getString(R.string.txt_Timer));
                        }else {
                            showAppTimeAlert(getResources().getString(R.string.set_time_txt));
                        }
                    } else
                        Toast.makeText(PagerMainActivity.this, getResources().getString(R.string.timer_set_before_message), Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            ValidationUtil.showNoInternetAlert(PagerMainActivity.this, PagerMainActivity.this);

        }
    }

    /**
     * Shows the running timer's countdown; the timer writes its remaining time to this dialog.
     */
    private void showTimerCountDownAlert(String timerTitle) {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(PagerMainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_timer_dialog, null);
        dialogBuilder.setView(dialogView);

        TextView textView_datepicker_title = dialogView.findViewById(R.id.textView_datepicker_title);
        textView_datepicker_title.setText(timerTitle);

        txt_timer = dialogView.findViewById(R.id.txt_hours_cancel);
        // This dialog's label becomes the shared mTvTimmer that the running timer writes to.
        mTvTimmer = txt_timer;

        TextView btnCancel = dialogView.findViewById(R.id.btnCancel_dialog);
        btnCancel.setText(getResources().getString(R.string.txt_Cancel).toUpperCase());


        final android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // Cancel only closes the dialog; the timer keeps running and keeps writing to mTvTimmer.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Lets the user pick 0–23 hours and 0–59 minutes, and starts the sleep timer from that choice.
     */
    private void showAppTimeAlert(String setTime) {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(PagerMainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_date_dialog, null);
        dialogBuilder.setView(dialogView);

        final NumberPicker numberPicker1_hours = dialogView.findViewById(R.id.numberPicker1_hours);
        numberPicker1_hours.setMaxValue(23);
        numberPicker1_hours.setMinValue(0);

        final NumberPicker numberPicker2_min = dialogView.findViewById(R.id.numberPicker2_min);
        numberPicker2_min.setMaxValue(59);
        numberPicker2_min.setMinValue(0);

        // Both pickers get the accent colour as their divider colour through setDividerColor.
        setDividerColor(numberPicker1_hours, ContextCompat.getColor(this, R.color.colorAccent));
        setDividerColor(numberPicker2_min, ContextCompat.getColor(this, R.color.colorAccent));

        TextView textView_datepicker_title = dialogView.findViewById(R.id.textView_datepicker_title);
        textView_datepicker_title.setText(setTime);

        TextView btnSet = dialogView.findViewById(R.id.btnSet_dialog);
        btnSet.setText(getResources().getString(R.string.txt_SET).toUpperCase());

        TextView btnCancel = dialogView.findViewById(R.id.btnCancel_dialog);
        btnCancel.setText(getResources().getString(R.string.txt_Cancel).toUpperCase());


        final android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Example: 1 hour and 30 minutes gives 3600 + 1800 = 5400 seconds, so
                    // total_millis becomes 5,400,000. The largest choice, 23 h 59 min, is 86,340
                    // seconds, which fits easily in an int before widening.
                    long hours_second = numberPicker1_hours.getValue() * 60 * 60;
                    long min_second = numberPicker2_min.getValue() * 60;

                    // mplaying is checked again because playback may have stopped while the dialog
                    // was open.
                    if (mplaying) {

                        // A choice of 0 h 0 min is ignored: no timer starts and the dialog stays
                        // open.
                        if (min_second != 0 || hours_second != 0) {
                            long total_millis = (hours_second + min_second) * 1000;
                            Log.v("TAG", "total_millis :" + total_millis);
                            mTotalMillis = total_millis;
                            // The timer is given txt_timer, which only showTimerCountDownAlert
                            // sets. If no countdown dialog has been shown yet, the label is null
                            // and ticks are only broadcast.
                            myCountDownTimer = new MyCountDownTimer(mTotalMillis, 1000, txt_timer);
                            myCountDownTimer.start();
                            // Set at once, before the first tick, so a second tap on the timer row
                            // opens the countdown instead of starting another timer.
                            counterIsLaunched = true;

                            alertDialog.dismiss();
                        }

                    } else
                        Toast.makeText(PagerMainActivity.this, getResources().getString(R.string.timer_set_before_message), Toast.LENGTH_SHORT).show();

                } catch (Exception e1) {

                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Ticks once a second, keeping mTotalMillis at the remaining milliseconds and broadcasting the
     * formatted time on TIMER_COUNT_RESPONSE.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval, TextView tvTimmer) {
            super(startTime, interval);
            // Replaces the shared mTvTimmer label with the one passed in.
            mTvTimmer = tvTimmer;
        }

        @Override
        public void onFinish() {
            // Clears both flags, so the timer row reports "not playing" until something sets
            // mplaying again. The final broadcast carries 00:00:00 with IsFMPlaying and
            // IsTimerLaunched both false, and TotalSecond as the last tick left it.
            mplaying = false;
            counterIsLaunched = false;
            Intent intent = new Intent(PlayeExoplayerFragment.TIMER_COUNT_RESPONSE);
            if (mTvTimmer != null) {
                mTvTimmer.setText("00:00:00");
            }
            intent.putExtra("CountDownTimerValue", "00:00:00");
            intent.putExtra("IsFMPlaying", mplaying);
            intent.putExtra("IsTimerLaunched", counterIsLaunched);
            intent.putExtra("TotalSecond", mTotalMillis);
            LocalBroadcastManager.getInstance(PagerMainActivity.this).sendBroadcast(intent);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counterIsLaunched = true;
            Intent intent = new Intent(PlayeExoplayerFragment.TIMER_COUNT_RESPONSE);
            mTotalMillis = millisUntilFinished;
            // Splits the remaining time into h:m:s by subtracting the larger whole units. Example:
            // 5,399,000 ms is 1 h; 89 − 60 = 29 min; 5399 − 89·60 = 59 s; result 01:29:59.
            String CountDownTimerValue = String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

            // Each tick broadcasts the formatted time, the current flags and the remaining
            // milliseconds, and also writes the time into mTvTimmer when it is set.
            intent.putExtra("CountDownTimerValue", CountDownTimerValue);
            intent.putExtra("IsFMPlaying", mplaying);
            intent.putExtra("IsTimerLaunched", counterIsLaunched);
            intent.putExtra("TotalSecond", mTotalMillis);
            if (mTvTimmer != null) {
                mTvTimmer.setText(CountDownTimerValue);
            }
            LocalBroadcastManager.getInstance(PagerMainActivity.this).sendBroadcast(intent);
        }
    }


    /**
     * isPlaying picks the stop or play icon, songName is the song text, and a null bitmap falls
     * back to the launcher icon; play goes to setListeners, which ignores it.
     */
    public void generateNotification(String songName, boolean isPlaying, Bitmap bitmap, boolean play) {
        remoteView = new RemoteViews(getPackageName(), R.layout.notification_layout);
        remoteView.setTextViewText(R.id.title, getString(R.string.app_name));
        if (bitmap != null) {
            remoteView.setImageViewBitmap(R.id.iv_icon, bitmap);
        } else
            remoteView.setImageViewResource(R.id.iv_icon, R.mipmap.ic_launcher);

        // A null or empty song name leaves the layout's default song text, in its default colour.
        if (songName != null && !songName.equals("")) {
            remoteView.setTextViewText(R.id.song_name, songName);
            remoteView.setTextColor(R.id.song_name, Color.WHITE);
        }

        // Tapping the notification body reopens this activity. FLAG_UPDATE_CURRENT keeps any
        // existing PendingIntent with request code 0 and replaces its extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, PagerMainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        setListeners(remoteView, play);
        int resID = isPlaying ? R.drawable.ic_stop : R.drawable.ic_play;
        remoteView.setImageViewResource(R.id.btn_play, resID);

        // From API 26 a channel is required. Channel "2" is created on every call with sound
        // turned off; creating an existing channel id again does not reset its importance or
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("2", "YesStream", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.setSound(null, null);
            mChannel.setDescription("no sound");
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(this).setContent(remoteView).
                    setContentIntent(resultPendingIntent).setSmallIcon(R.mipmap.ic_launcher).setChannelId("2").build();
            // Both branches post with id 2, so each call replaces the previous notification
            // instead of adding a new one.
            mNotificationManager.notify(2, notification);
        } else {
            // Below API 26 the notification is also marked ongoing, so the user cannot swipe it
            // away. Only this branch stores the manager in the notificationManager field.
            notification = new Notification.Builder(this).setSmallIcon(R.mipmap.ic_launcher).setContent(remoteView)
                    .setContentIntent(resultPendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setOngoing(true)
                    .build();
            // Get an instance of the NotificationManager service
            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            notificationManager.notify(2, notification);
        }
    }

    /**
     * Reads the DO extra from the intent that launched this activity and only logs whether it is
     * start or stopNotification.
     */
    public void getNotificationAction() {
        Log.e("call", "getNotificationAction");
        String action;
        if (getIntent().hasExtra("DO")) {
            action = (String) getIntent().getExtras().get("DO");
            if (action.equals("start")) {
                Log.i("NotificationReturnSlot", "start");

            } else if (action.equals("stopNotification")) {
                Log.i("NotificationReturnSlot", "stopNotification");
            }
        }
    }

    /**
     * Points the notification's play button at BumpMusicService with the play action. Request code
     * 0 means the same PendingIntent is reused on every call, and it is also returned.
     */
    public PendingIntent setListeners(RemoteViews view, boolean play) {
        PendingIntent pending = null;

            Intent resultIntent = new Intent(this, BumpMusicService.class);
            resultIntent.setAction(BumpMusicService.ACTION_PLAY_PAUSE_BTN_FROM_NOTIFICATION);
            pending = PendingIntent.getService(this, 0, resultIntent, 0);
            view.setOnClickPendingIntent(R.id.btn_play, pending);
        return pending;
    }

    /**
     * Searches NumberPicker's declared fields for one named mSelectionDivider and replaces its
     * value with a solid ColorDrawable. If no field has that name, nothing changes. Access
     * failures are only printed, and the loop stops at the first match.
     */
    private void setDividerColor(NumberPicker picker, int color) {

        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Returns true only when UiModeManager reports the television UI mode type.
     */
    private boolean isRunningInTv() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Log.d(TAG, "Running on a TV Device");
            return true;
        } else {
            Log.d(TAG, "Running on a non-TV Device");
            return false;
        }
    }

    /**
     * On API 23 and above, returns true when the app is still subject to battery optimization.
     * Below API 23 it always returns false.
     */
    private boolean checkBatteryMode(){
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        String packageName = getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                return true;
            }
        }
        return false;
    }

}
