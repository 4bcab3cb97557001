/*
 * Hands every geofence broadcast intent unchanged to GeofenceTransitionsJobIntentService.enqueue,
 * so onReceive itself does no work.
 */
package com.dorberia.locki.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorberia.locki.services.GeofenceTransitionsJobIntentService;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceTransitionsJobIntentService.enqueue(context, intent);
    }

}
