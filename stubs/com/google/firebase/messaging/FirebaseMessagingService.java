// Stands in for Firebase Messaging's FirebaseMessagingService: a started intent with action
// "com.google.android.c2dm.intent.RECEIVE" (its extras the message) reaches
// onMessageReceived(message); action "com.google.firebase.messaging.NEW_TOKEN" (extra "token")
// reaches onNewToken(token).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import d.h.d.x.b_2;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(b_2 message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessageReceived(new b_2(intent.getExtras() == null ? new Bundle() : intent.getExtras()));
        }
        // Stops after each intent, and any other action is ignored, including the deleted-messages
        // intent the library passes to onDeletedMessages.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
