/*
 * Fire-and-forget service: each start sends one global broadcast on BROADCAST and then stops
 * itself.
 */
package com.belritra.mixxmusicradio.task;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IncomingCallService extends Service {
    public static final String BROADCAST ="com.belritra.mixxmusicradio.task.android.action.broadcast";


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

      sendBroadcast(new Intent(BROADCAST));
      // stopSelf(startId) stops the service only if no newer start request has arrived since this
      // one.
      stopSelf(startId);

     return super.onStartCommand(intent, flags, startId);
    }



    public IncomingCallService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
