/*
 * Forwards a notification action to DialogActivity. onHandleWork reads the "connected" flag from
 * the "global_data" preferences and copies it into a new-task intent started from the application
 * context. The incoming uid, identifier, key access map and lists of identifiers, place, key,
 * action-name, clan and site values go along with it. Some extras are renamed on the way:
 * "extra_identifier" arrives as "identifier". Absent incoming extras are passed on as null.
 */
package com.dorberia.locki.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import com.dorberia.locki.activities.DialogActivity;

import java.util.HashMap;

public class NotificationActionJobIntentService extends JobIntentService {
  /**
   * Both fields are refreshed on every onHandleWork call and hold nothing between jobs.
   */
  public SharedPreferences preferences;
  public boolean connected;

  public static void enqueue(Context context, Intent intent) {
    // 574 is this service's job ID and must stay the same on every enqueue of this class.
    enqueueWork(context, NotificationActionJobIntentService.class,
        574, intent);
  }

  @Override
  public void onHandleWork(Intent intent) {
    preferences = getSharedPreferences("global_data", MODE_PRIVATE);
    // Defaults to false when the flag was never stored.
    connected = preferences.getBoolean("connected", false);
    Intent dialogIntent = new Intent(this.getApplicationContext(), DialogActivity.class);
    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    dialogIntent.putExtra("extra_connected", connected);
    dialogIntent.putExtra("extra_uid", intent.getStringExtra("extra_uid"));
    dialogIntent.putExtra("identifier", intent.getStringExtra("extra_identifier"));
    dialogIntent.putStringArrayListExtra("extra_identifier_array_list",
        intent.getStringArrayListExtra("extra_identifier_array_list"));
    dialogIntent.putStringArrayListExtra("extra_place_uid_array_list",
        intent.getStringArrayListExtra("extra_place_uid_array_list"));
    dialogIntent.putStringArrayListExtra("extra_key_name_array_list",
        intent.getStringArrayListExtra("extra_key_name_array_list"));
    dialogIntent.putStringArrayListExtra("extra_elementary_action_name_array_list",
        intent.getStringArrayListExtra("extra_elementary_action_name_array_list"));
    dialogIntent.putExtra("extra_key_access_map",
        (HashMap) intent.getSerializableExtra("extra_key_access_map"));
    dialogIntent.putStringArrayListExtra("extra_clan_uid_array_list",
        intent.getStringArrayListExtra("extra_clan_uid_array_list"));
    dialogIntent.putStringArrayListExtra("extra_site_uid_array_list",
        intent.getStringArrayListExtra("extra_site_uid_array_list"));
    this.getApplicationContext().startActivity(dialogIntent);
  }
}
