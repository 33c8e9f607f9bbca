/*
 * Checks one runtime permission, requests it if it is missing, then turns the system's answer into
 * one of four callback outcomes. checkPermission either asks the system or reports a grant at
 * once. The host activity must pass the system's result on to onResuleRequestPermission, which
 * sorts each answer into granted or never-ask-again and calls exactly one callback.
 */
package com.belritra.mixxmusicradio.extra;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for the phone state permission, which lets the app pause the radio on an incoming call,
 * and reports the answer to its callback.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private final PermissionUtils.PermissionResultCallback callback;
    private final Activity activity;

    public PermissionHelper(PermissionUtils.PermissionResultCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public void checkPermission() {
        // One missing permission is enough to request the whole array; with none missing,
        // PermissionGranted is called at once without asking.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
                return;
            }
        }
        callback.PermissionGranted(REQUEST_CODE);
    }

    public void onResuleRequestPermission(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        boolean neverAskAgain = false;
        // Looping to the shorter array keeps a cancelled request, which can come back with empty
        // arrays, from overrunning; with nothing granted and no rationale check, PermissionDenied
        // follows.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                neverAskAgain = true;
            }
        }
        // Example: one permission granted gives 1 of 1, so PermissionGranted; any grant short of
        // all is partial, and never-ask-again is reported only when nothing was granted.
        if (!granted.isEmpty() && granted.size() == permissions.length) {
            callback.PermissionGranted(requestCode);
        } else if (!granted.isEmpty()) {
            callback.PartialPermissionGranted(requestCode, granted);
        } else if (neverAskAgain) {
            callback.NeverAskAgain(requestCode);
        } else {
            callback.PermissionDenied(requestCode);
        }
    }
}
