// Stands in for Firebase Analytics: logEvent(event, params) records the event in events/params.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import seed.Seed;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    private static int generation = -1;

    public final List<String> events = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // A new instance with empty lists replaces the old one whenever Seed.generation changes,
        // unlike the library's lasting singleton.
        if (instance == null || generation != Seed.generation) {
            instance = new FirebaseAnalytics();
            generation = Seed.generation;
        }
        return instance;
    }

    public void logEvent(String event, Bundle params) {
        events.add(event);
        this.params.add(params);
    }
}
