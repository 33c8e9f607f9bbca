/*
 * Reports whether an active network is connected and builds the alerts shown when it is not; both
 * alerts come from one builder and differ only in what their button does.
 */
package com.belritra.mixxmusicradio.extra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belritra.mixxmusicradio.R;

/**
 * Network checks and the alerts shown when there is no connection.
 */
public class ValidationUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /** The no-connection alert whose button closes the activity. */
    public static void showNoInternetAlert(Context context, final Activity activity) {
        noInternetAlert(context)
                .setPositiveButton(R.string.txt_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button is the only way to close this alert, so it also finishes the
                        // activity.
                        activity.finish();
                    }
                })
                .show();
    }

    /** The no-connection alert with only a button that dismisses it. */
    public static void showNoInternetAlertWithoutClose(Activity activity) {
        // A null listener still dismisses the dialog, as AlertDialog buttons do by default, and
        // leaves the activity open.
        noInternetAlert(activity).setPositiveButton(R.string.txt_OK, null).show();
    }

    /**
     * Not cancelable, so back and outside taps do nothing and the button is the only way out.
     */
    private static AlertDialog.Builder noInternetAlert(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_message)
                .setCancelable(false);
    }
}
