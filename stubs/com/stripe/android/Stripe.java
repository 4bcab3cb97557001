// Stand-in for Stripe Android's Stripe: makes card Sources from SourceParams (the card is checked as
// Stripe does: number, expiry, CVC). As a billing stand-in it declines every card unless a test has
// called setAccepting(true); the setting and the Sources made start over with each Seed.load.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;
import com.stripe.android.model.SourceParams;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import seed.Seed;

public class Stripe {
    private static int generation = -1;
    private static boolean accepting;
    private static final Map<String, Source> createdSources = new HashMap<>();

    public Stripe(Context context, String publishableKey) {
        if (publishableKey == null || !publishableKey.startsWith("pk_")) {
            throw new IllegalArgumentException("Invalid Publishable Key: a Stripe publishable key starts with pk_");
        }
    }

    /** For tests: whether cards are accepted (false after each Seed.load). */
    public static void setAccepting(boolean accept) {
        sync();
        accepting = accept;
    }

    private static void sync() {
        if (generation != Seed.generation) {
            generation = Seed.generation;
            accepting = false;
            createdSources.clear();
        }
    }

    /** The Source made here with that id, handed over once to CustomerSession when attached. */
    static Source takeSource(String id) {
        sync();
        return createdSources.remove(id);
    }

    /** The connected account the Sources are made for; the Sources here are the same for any. */
    public void setStripeAccount(String stripeAccount) {
    }

    /** Answers on the main thread, as Stripe's own call does. */
    public void createSource(SourceParams params, SourceCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sync();
            Map<String, Object> card = params.getApiParameterMap();
            Card checked = new Card.Builder((String) card.get("number"), (Integer) card.get("exp_month"),
                    (Integer) card.get("exp_year"), (String) card.get("cvc")).build();
            // The card is checked on the device and failures come back as plain Exceptions, unlike
            // Stripe, which sends the parameters to its API and reports the error that API answers
            // with.
            if (!"card".equals(params.getType()) || !checked.validateCard()) {
                callback.onError(new Exception("Los datos de la tarjeta no son válidos."));
            } else if (!accepting) {
                callback.onError(new Exception("Tu tarjeta fue rechazada."));
            } else {
                // The id is made up here on the device, unlike Stripe, where a Source's id comes
                // from its API.
                String id = "src_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                Source source = new Source(id, "card", new SourceCardData(checked.getBrand(), checked.getLast4()));
                createdSources.put(id, source);
                callback.onSuccess(source);
            }
        });
    }
}
