/*
 * Hands the geofence notification's broadcast intent, unchanged, to
 * GeofenceNotificationActionJobIntentService so that its work runs in that service and not in the
 * receiver.
 */
package com.dorberia.locki.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorberia.locki.services.GeofenceNotificationActionJobIntentService;

/**
 * Receives the geofence notification's open action. The intent carries the key's "identifier" on
 * to the job service, which opens DialogActivity with it.
 */
public class GeofenceNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The same intent object is enqueued, so every extra the notification put on it reaches
        // the service as it is.
        GeofenceNotificationActionJobIntentService.enqueue(context, intent);
    }

}
