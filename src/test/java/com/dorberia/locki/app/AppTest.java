/*
 * Checks two things App does under Robolectric: starting it sets the Stripe publishable key from
 * the app's string resources, and a GraphQL client it builds sends the given token as
 * authorization and gets the seeded places back.
 */
package com.dorberia.locki.app;

import app.pass.UserPlacesWithPassesQuery;

import com.dorberia.locki.R;
import com.stripe.android.PaymentConfiguration;

import d.c.a.h.c_2;
import d.c.a.h.k_2;

import graphql.GraphqlServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import seed.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsTheStripeKeyFromTheResources() {
        // RuntimeEnvironment.getApplication() returns the App that Robolectric has already
        // created, so its startup work has run before the assertion.
        App app = (App) RuntimeEnvironment.getApplication();

        assertEquals(app.getString(R.string.stripe_publishable_key), PaymentConfiguration.getInstance().getPublishableKey());
    }

    @Test
    public void placesQueryIsAnsweredByTheServerWithTheTokenAsAuthorization() {
        Seed.load("stubs/seed.json");
        App app = (App) RuntimeEnvironment.getApplication();

        // blockingFirst() waits for the first emitted response, so the assertions below run only
        // after the server has answered.
        k_2 response = app.createGraphqlClient("token-de-ana")
                .query(new UserPlacesWithPassesQuery(c_2.b("uid-ana"))).blockingFirst();

        assertTrue(response.c.isEmpty());
        List<UserPlacesWithPassesQuery.UserPlaceWithPass> places =
                ((UserPlacesWithPassesQuery.UserPlacesWithPassesData) response.b_4).userPlacesWithPasses;
        assertEquals(1, places.size());
        assertEquals("place-pinos", places.get(0).id);
        assertEquals("Residencial Los Pinos", places.get(0).name);
        assertEquals("clan-pinos", places.get(0).clan);
        assertEquals("token-de-ana", GraphqlServer.authorization());
    }
}
