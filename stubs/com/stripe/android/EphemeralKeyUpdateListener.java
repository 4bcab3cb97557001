// Stand-in for Stripe Android's EphemeralKeyUpdateListener: receives the raw ephemeral key (the
// JSON of Stripe's ephemeral_key object).
package com.stripe.android;

public interface EphemeralKeyUpdateListener {
    /**
     * Only success exists here; the library's listener also has onKeyUpdateFailure.
     */
    void onKeyUpdate(String stripeResponseJson);
}
