/*
 * Handles Firebase Cloud Messaging callbacks. onMessageReceived first builds the message's b map
 * from its a bundle when b is unset, then schedules MyJobService through FirebaseJobDispatcher if
 * that map is non-empty. Separately, it posts a notification when z() returns non-null. onNewToken
 * writes the new registration token under the signed-in user's entry in the "users" tree and does
 * nothing when no user is signed in.
 */
package com.dorberia.locki.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.dorberia.locki.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessagingService;

import com.dorberia.locki.utils.AppDatabases;
import d.h.d.k.h0.c0;
import d.h.d.k.FirebaseUser;
import d.h.d.m.DatabaseReference;
import d.h.d.x.b_2;

import java.util.HashMap;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
  @Override
  public void onMessageReceived(b_2 remoteMessage) {
    // The map is built only once and reused afterwards. Only String values are kept; keys starting
    // with "google." or "gcm." and the keys "from", "message_type" and "collapse_key" are dropped.
    // Example: {from: "x", title: "Hi", gcm.n.e: "1"} yields {title: "Hi"}.
    if (remoteMessage.b == null) {
      Bundle bundle = remoteMessage.a;
      ArrayMap<String, String> arrayMap = new ArrayMap<>();
      for (String key : bundle.keySet()) {
        Object value = bundle.get(key);
        if (value instanceof String) {
          String string = (String) value;
          if (!key.startsWith("google.") &&
              !key.startsWith("gcm.") &&
              !key.equals("from") &&
              !key.equals("message_type") &&
              !key.equals("collapse_key")) {
            arrayMap.put(key, string);
          }
        }
      }
      remoteMessage.b = arrayMap;
    }

    // Check if message contains a data payload.
    if (remoteMessage.b.size() > 0) {
      // The job is scheduled with a fixed tag and no constraints set here; the message data is not
      // handed to the job.
      FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
      dispatcher.schedule(dispatcher.newJobBuilder()
          .setService(MyJobService.class) // the JobService that will be called
          .setTag("my-job-tag")        // uniquely identifies the job
          .build());
    }

    // Check if message contains a notification payload.
    if (remoteMessage.z() != null) {
      // The body text comes from field b and the title from field a of the z() result.
      String message = remoteMessage.z().b;
      String messageTitle = remoteMessage.z().a;

      NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
      Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
      launchIntent.setPackage(null);
      launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
          0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      // Every message notifies with ID 0, so each new one replaces the one before.
      final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
      builder.setSmallIcon(R.drawable.ic_stat_locki_notification);
      builder.setContentTitle(messageTitle);
      builder.setContentText(message);
      builder.setAutoCancel(true);
      builder.setDefaults(NotificationCompat.DEFAULT_ALL);
      builder.setPriority(NotificationCompat.PRIORITY_HIGH);
      builder.setContentIntent(pendingIntent);
      // A channel ID is only required from Android O; older versions rely on the priority above.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder.setChannelId(getString(R.string.fcm_notification_channel_id));
      }

      // Show notification
      notificationManager.notify(0, builder.build());
    }
  }

  /**
   * Stores the new registration token on the signed-in user's record.
   */
  @Override
  public void onNewToken(String firebaseInstanceIdToken) {
    FirebaseUser currentUser = FirebaseAuth.getInstance().f;
    // A null user means no one is signed in, and no write is made.
    if (currentUser != null) {
      DatabaseReference myRef = AppDatabases.getDatabase().a().h("users").h(((c0) currentUser).b.a);
      HashMap<String, Object> newUserData = new HashMap<>();
      newUserData.put("fcmRegistrationToken", firebaseInstanceIdToken);
      myRef.k(newUserData, null);
    }
  }
}
