/*
 * Reacts to geofence transitions delivered as an intent. onHandleWork rebuilds a d_2 event from
 * the intent's location extras and maps the transition to ENTER, EXIT or UNKNOWN. For each
 * triggered geofence it reads data stored under that geofence's identifier in the "key_data"
 * preferences. On ENTER it posts a notification whose action broadcasts the identifier to
 * GeofenceNotificationBroadcastReceiver; on EXIT it cancels the notification with the same stored
 * index. That index ties together the notification ID, the broadcast request code and the cancel
 * call, so the three stay in step.
 */
package com.dorberia.locki.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Parcel;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.dorberia.locki.R;
import com.dorberia.locki.broadcastReceivers.GeofenceNotificationBroadcastReceiver;

import d.h.a.b.g.h.x;

import java.util.ArrayList;
import java.util.List;

public class GeofenceTransitionsJobIntentService extends JobIntentService {

  /**
   * Both fields are reassigned on every loop pass and are only read within the same onHandleWork
   * call.
   */
  public NotificationManager notificationManager;
  public SharedPreferences preferences;

  /**
   * 573 is this service's job ID; JobIntentService expects the same ID on every enqueue of one
   * class and a distinct ID per class (574 and 576 are used by the other services here).
   */
  public static void enqueue(Context context, Intent intent) {
    enqueueWork(context, GeofenceTransitionsJobIntentService.class,
        573, intent);
  }

  @Override
  public void onHandleWork(Intent intent) {
    // Rebuild the geofencing event from the intent extras
    d.h.a.b.h.d_2 event;
    if (intent == null) {
      event = null;
    } else {
      // An absent error code becomes -1.
      int errorCode = intent.getIntExtra("gms_error_code", -1);
      int transition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
      // Any transition other than 1, 2 or 4 becomes -1. The switch below only names 1 and 2, so
      // both -1 and 4 end as UNKNOWN and do nothing.
      if (transition == -1 || transition != 1 && transition != 2 && transition != 4) {
        transition = -1;
      }
      // Each list entry is a byte array holding a marshalled Parcel; an absent list leaves
      // geofences null.
      ArrayList serializedGeofences = (ArrayList) intent.getSerializableExtra(
          "com.google.android.location.intent.extra.geofence_list");
      ArrayList<d.h.a.b.h.a_2> geofences;
      if (serializedGeofences == null) {
        geofences = null;
      } else {
        geofences = new ArrayList<>(serializedGeofences.size());
        int size = serializedGeofences.size();
        for (int i = 0; i < size; i++) {
          byte[] bytes = (byte[]) serializedGeofences.get(i);
          Parcel parcel = Parcel.obtain();
          parcel.unmarshall(bytes, 0, bytes.length);
          // The position must be rewound after unmarshall so createFromParcel reads from the
          // start; the Parcel is recycled only after it has been read.
          parcel.setDataPosition(0);
          x parsedGeofence = x.CREATOR.createFromParcel(parcel);
          parcel.recycle();
          geofences.add(parsedGeofence);
        }
      }
      Location triggeringLocation = (Location) intent.getParcelableExtra(
          "com.google.android.location.intent.extra.triggering_location");
      event = new d.h.a.b.h.d_2(errorCode, transition, geofences, triggeringLocation);
    }
    String geofenceTransitionString;
    switch (event.a) {
      case 1:
        geofenceTransitionString = "ENTER";
        break;
      case 2:
        geofenceTransitionString = "EXIT";
        break;
      default:
        geofenceTransitionString = "UNKNOWN";
        break;
    }
    if (geofenceTransitionString.equals("ENTER") ||
        geofenceTransitionString.equals("EXIT")) {
      List<d.h.a.b.h.a_2> triggeredGeofences = event.b;
      if (geofenceTransitionString.equals("ENTER")) {
        for (d.h.a.b.h.a_2 geofence : triggeredGeofences) {
          // Get notification data
          String identifier = geofence.o();
          preferences = this.getSharedPreferences("key_data", MODE_PRIVATE);
          // Preference keys are the identifier with a suffix and no separator: identifier "abc"
          // reads "abcidentifier_index", "abckey_name" and "abcelementary_action_name". With no
          // stored index the default 0 is used, so such geofences share notification ID 0 and
          // replace one another.
          int identifierIndex = preferences.getInt(identifier + "identifier_index", 0);
          String keyName = preferences.getString(identifier + "key_name", "");
          String elementaryActionName = preferences.getString(
              identifier + "elementary_action_name", "");

          // Build notification
          notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
          Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
          launchIntent.setPackage(null);
          // Tapping the notification body opens the app's launch activity in a new or reset task;
          // request code 0 is shared because this intent is the same for every geofence.
          launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
              Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
              0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
          Intent broadcastIntent = new Intent(getApplicationContext(),
              GeofenceNotificationBroadcastReceiver.class);
          broadcastIntent.putExtra("identifier", identifier);
          // The stored index is the request code, so geofences with different indexes get separate
          // PendingIntents. With a shared code, FLAG_UPDATE_CURRENT would overwrite an earlier
          // notification's "identifier" extra.
          PendingIntent pendingActionIntent = PendingIntent.getBroadcast(getApplicationContext(),
              identifierIndex, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
          final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
          builder.setSmallIcon(R.drawable.ic_stat_locki_notification);
          builder.setColor(getResources().getColor(R.color.colorAccent));
          builder.setContentTitle("Has llegado a " + elementaryActionName + " de:");
          builder.setContentText(keyName);
          builder.setContentIntent(pendingIntent);
          builder.setDefaults(NotificationCompat.DEFAULT_ALL);
          builder.setPriority(NotificationCompat.PRIORITY_MAX);
          builder.setAutoCancel(true);
          builder.addAction(new NotificationCompat.Action(R.drawable.ic_lock_open, "Presiona para abrir " + elementaryActionName,
              pendingActionIntent));
          // A channel ID is only needed from Android O; older versions use the priority set above.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(getString(R.string.geofence_notification_channel_id));
          }

          // Show notification
          notificationManager.notify(identifierIndex, builder.build());
        }
      } else {
        if (geofenceTransitionString.equals("EXIT")) {
          for (d.h.a.b.h.a_2 geofence : triggeredGeofences) {
            String identifier = geofence.o();
            preferences = this.getSharedPreferences("key_data", MODE_PRIVATE);
            int identifierIndex = preferences.getInt(identifier + "identifier_index", 0);
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // This cancels by the same index used as the notify ID on ENTER, so the stored index
            // must not change between entering and leaving.
            notificationManager.cancel(identifierIndex);
          }
        }
      }
    }
  }
}
