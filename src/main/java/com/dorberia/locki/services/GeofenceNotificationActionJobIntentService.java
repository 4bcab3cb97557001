/*
 * Turns a background job into a dialog on screen: for each enqueued intent, its "identifier" extra
 * is copied into a new intent that starts DialogActivity from the application context.
 */
package com.dorberia.locki.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.dorberia.locki.activities.DialogActivity;

public class GeofenceNotificationActionJobIntentService extends JobIntentService {
  @Override
  public void onHandleWork(Intent intent) {
    Intent dialogIntent = new Intent(this.getApplicationContext(),
        DialogActivity.class);
    // NEW_TASK is needed because the activity is started from a service context, not from an
    // activity.
    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    dialogIntent.putExtra("identifier",
        intent.getStringExtra("identifier"));
    this.getApplicationContext().startActivity(dialogIntent);
  }

  public static void enqueue(Context context, Intent intent) {
    enqueueWork(context, GeofenceNotificationActionJobIntentService.class,
        576, intent);
  }
}
