// Stands in for Firebase Messaging's FirebaseMessaging: c the topic queue, which keeps the
// topics this install is subscribed to; getToken() this install's registration token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d.h.d.x.w;
import seed.Seed;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private static int generation = -1;

    public final w c = new w();
    /**
     * A fresh random token per instance, so it changes whenever Seed.generation changes, unlike
     * the library's persisted token.
     */
    private final String token = "fcm-" + UUID.randomUUID();

    public static synchronized FirebaseMessaging a() {
        if (instance == null || generation != Seed.generation) {
            instance = new FirebaseMessaging();
            generation = Seed.generation;
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
