/*
 * Static helpers with no instance state; the private constructor keeps the class from being
 * instantiated. Database reads are bridged into Play services Tasks through a
 * TaskCompletionSource, and whenAll joins several such tasks into one that fails on the first
 * failure. Amounts and dates are formatted with the fixed es-MX locale, and plan nicknames map to
 * Spanish labels through a lookup table. Analytics events go to FirebaseAnalytics with small
 * Bundles.
 */
package com.dorberia.locki.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.FirebaseDatabase;
import d.h.d.m.m_2;
import d.h.d.m.t;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The app's shared helpers: the database instance and its one-off reads as tasks, joining tasks,
 * the texts shown for amounts, dates, plan nicknames and card brands, the keyboard's done action
 * and the analytics events.
 */
public final class AppDatabases {

    /**
     * Shared by formatAmount and formatDate, so currency symbols, separators and month names
     * follow es-MX conventions whatever the device locale is.
     */
    public static final Locale LOCALE = new Locale("es", "MX");

    /**
     * Display names of the plan nicknames; any other text is shown as it is.
     */
    public static final Map<String, String> DISPLAY_NAMES = new HashMap<String, String>() {
        {
            put("Monthly", "Mensual");
            put("Bimonthly", "Bimestral");
            put("Quarterly", "Trimestral");
            put("Semiannual", "Semestral");
            put("Annual", "Anual");
        }
    };

    private AppDatabases() {
    }

    // region Database

    public static FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }

    /**
     * Reads the query once. The task gets its snapshot, or fails with the read's exception.
     */
    public static Task<a_2> readValue(m_2 query) {
        TaskCompletionSource<a_2> source = new TaskCompletionSource<>();
        // The returned task stays pending until one of the listener's two callbacks runs, and each
        // of them completes the source once.
        query.b(new t() {
            @Override
            public void b(a_2 dataSnapshot) {
                source.setResult(dataSnapshot);
            }

            @Override
            public void a(b_2 databaseError) {
                // The value from c on the error object is what the task fails with, so callers see
                // the read's failure as the task's exception.
                source.setException(databaseError.c());
            }
        });
        return source.getTask();
    }

    // endregion

    // region Tasks

    /**
     * Succeeds once every task has succeeded, and fails with the first failure.
     */
    public static Task<Void> whenAll(Task<?>... tasks) {
        TaskCompletionSource<Void> all = new TaskCompletionSource<>();
        // A one-element array, so the lambdas can decrement a shared count; it also serves as the
        // one lock that all listeners synchronize on.
        int[] left = {tasks.length};
        // With no tasks there is nothing to wait for, so the result is set at once and the loop
        // below adds no listeners.
        if (tasks.length == 0) {
            all.setResult(null);
        }
        for (Task<?> task : tasks) {
            // Runnable::run runs each listener directly on the thread that completes its task, so
            // the join needs no executor or looper to finish.
            task.addOnCompleteListener(Runnable::run, done -> {
                synchronized (left) {
                    // Once a failure has completed the joined task, later completions return here,
                    // because setting a result or an exception twice on a TaskCompletionSource
                    // throws.
                    if (all.getTask().isComplete()) {
                        return;
                    }
                    if (!done.isSuccessful()) {
                        all.setException(done.getException());
                    } else if (--left[0] == 0) {
                        all.setResult(null);
                    }
                }
            });
        }
        return all.getTask();
    }

    public static Task<Void> whenAllList(Collection<? extends Task<?>> tasks) {
        // Copies the collection into an array; an empty collection gives a task that has already
        // succeeded.
        return whenAll(tasks.toArray(new Task<?>[0]));
    }

    /**
     * Blocks a background thread until the task ends: its result, an ExecutionException with its
     * failure, or a TimeoutException after the given time.
     */
    public static <T> T await(Task<T> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        // Tasks.await throws IllegalStateException on the main thread, so callers must be off it.
        return Tasks.await(task, timeout, unit);
    }

    // endregion

    // region Texts

    /**
     * An amount in hundredths of the currency unit: 34900 in MXN is "$349.00".
     */
    public static String formatAmount(long hundredths, Currency currency) {
        // Builds a new NumberFormat on each call, because NumberFormat instances are not
        // thread-safe.
        NumberFormat format = NumberFormat.getCurrencyInstance(LOCALE);
        format.setCurrency(currency);
        // Divides by 100.0 and not by 100, so the cents survive: 1250 becomes 12.5 and prints with
        // the currency's two decimals.
        return format.format(hundredths / 100.0);
    }

    /**
     * A date given in seconds since the epoch: "5 de marzo", or "5 de marzo de 2020" with the year.
     */
    public static String formatDate(long epochSeconds, boolean withYear) {
        // Seconds are scaled to the milliseconds that Date expects, so 60 becomes 60000. The
        // quoted 'de' is literal text, and MMMM gives the full month name in the locale.
        return new SimpleDateFormat(withYear ? "d 'de' MMMM 'de' yyyy" : "d 'de' MMMM", LOCALE)
                .format(new Date(epochSeconds * 1000));
    }

    /**
     * The text shown for an action label or a plan nickname: "Monthly" shows as "Mensual".
     */
    public static String toDisplayName(String name) {
        // Null yields an empty string rather than null, so callers can set the result as text
        // directly.
        if (name == null) {
            return "";
        }
        String displayName = DISPLAY_NAMES.get(name);
        return displayName != null ? displayName : name;
    }

    /**
     * The name shown for a card brand: Stripe's own brand names, and "Desconocida" for an unknown
     * brand.
     */
    public static String getCardBrandName(Context context, String brand) {
        // Only null and the exact text "Unknown" become "Desconocida"; any other brand string is
        // returned as given.
        return brand == null || "Unknown".equals(brand) ? "Desconocida" : brand;
    }

    // endregion

    /**
     * Runs the action when the keyboard's done key is pressed, and reports it handled; any other
     * action is left to the field.
     */
    public static boolean handleEditorAction(Runnable action, TextView view, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is consumed. Returning false for next, go and the other actions
        // lets the field apply its default behaviour. The view and the event are not consulted.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            action.run();
            return true;
        }
        return false;
    }

    // region Analytics

    public static void markAccessGranted(Context context, boolean granted) {
        // One event covers both outcomes; the "granted" boolean tells them apart.
        Bundle params = new Bundle();
        params.putBoolean("granted", granted);
        FirebaseAnalytics.getInstance(context).logEvent("access_granted", params);
    }

    public static void trackPurchase(Context context, String currency, double amount) {
        // "purchase", "currency" and "value" match the names FirebaseAnalytics defines for its
        // standard purchase event.
        Bundle params = new Bundle();
        params.putString("currency", currency);
        params.putDouble("value", amount);
        FirebaseAnalytics.getInstance(context).logEvent("purchase", params);
    }

    public static void trackSubscriptionCanceled(Context context) {
        // These two events carry no parameters, so an empty Bundle is passed.
        FirebaseAnalytics.getInstance(context).logEvent("subscription_canceled", new Bundle());
    }

    public static void trackSubscriptionReactivated(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent("subscription_reactivated", new Bundle());
    }

    // endregion
}
