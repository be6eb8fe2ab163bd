/*
 * On each broadcast it receives, logs a debug line and starts the Upload_Exception service, which
 * sends stored crash records to the server.
 */
package com.api.diwaliwishes.Exception;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootCompleted extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent arg1)
    {

        Log.d("Bootcompleted" , "inside");
        Intent intent = new Intent(context,Upload_Exception.class);
        context.startService(intent);


    }
}
