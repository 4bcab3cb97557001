// Stands in for Play services location's GeofencingClient, the device's geofencing service: it
// keeps the registered geofences in memory, and reportTransition sends a registered geofence's
// PendingIntent with the extras a GeofencingEvent is read from.
package d.h.a.b.h;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d.h.a.b.g.h.x;
import seed.Seed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {

    private static final Map<String, x> geofences = new LinkedHashMap<>();
    private static final Map<String, PendingIntent> intents = new LinkedHashMap<>();
    private static Context context;
    private static int generation = -1;

    public GeofencingClient(Context context) {
        GeofencingClient.context = context.getApplicationContext();
    }

    /** The registered geofences by request id (started over when the seed is loaded). */
    public static synchronized Map<String, x> registered() {
        if (generation != Seed.generation) {
            geofences.clear();
            intents.clear();
            generation = Seed.generation;
        }
        return geofences;
    }

    /** Registers (or replaces) each geofence; a transition sends intent. */
    public Task<Void> addGeofences(List<x> list, PendingIntent intent) {
        for (x geofence : list) {
            registered().put(geofence.a, geofence);
            intents.put(geofence.a, intent);
        }
        // The task here always succeeds at once, unlike Play services, whose task can fail, for
        // instance when geofencing is unavailable because location is off or too many geofences
        // are registered.
        return Tasks.forResult(null);
    }

    /**
     * For tests: the device crossed a registered geofence (1 enter, 2 exit, 4 dwell). Sends its
     * PendingIntent when the geofence asked for that transition; returns whether it did.
     */
    public static boolean reportTransition(String requestId, int transition, Location location) {
        x geofence = registered().get(requestId);
        if (geofence == null || (geofence.b & transition) == 0) {
            return false;
        }
        Parcel parcel = Parcel.obtain();
        geofence.writeToParcel(parcel, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(parcel.marshall());
        parcel.recycle();
        Intent extras = new Intent();
        extras.putExtra("com.google.android.location.intent.extra.transition", transition);
        extras.putExtra("com.google.android.location.intent.extra.geofence_list", list);
        extras.putExtra("com.google.android.location.intent.extra.triggering_location", location);
        try {
            intents.get(requestId).send(context, 0, extras);
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
        return true;
    }
}
