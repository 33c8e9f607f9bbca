package com.belritra.mixxmusicradio.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Starts IncomingCallService when the phone rings, so the player page can stop the radio.
 */
public class IncomingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other states, off-hook and idle, are ignored. A missing state never equals the constant.
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            context.startService(new Intent(context, IncomingCallService.class));
        }
    }
}
