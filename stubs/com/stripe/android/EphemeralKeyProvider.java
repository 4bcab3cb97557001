// Stand-in for Stripe Android's EphemeralKeyProvider: the app's source of ephemeral keys, which
// CustomerSession asks for a key before each call.
package com.stripe.android;

public interface EphemeralKeyProvider {
    void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener);
}
