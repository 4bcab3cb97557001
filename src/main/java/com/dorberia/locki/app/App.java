/*
 * Application class that prepares process-wide services at startup and builds GraphQL clients on
 * request. Startup installs MultiDex, updates the security provider, and configures the Drift and
 * Stripe SDKs. createGraphqlClient returns a new Apollo client whose OkHttp client sends the given
 * token on every call.
 */
package com.dorberia.locki.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.dorberia.locki.R;
import com.stripe.android.PaymentConfiguration;

import com.apollographql.apollo.ApolloClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import drift.com.drift.Drift;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.http.RealInterceptorChain;

public class App extends Application {

    /**
     * Each call builds a separate OkHttpClient and ApolloClient around the given token, and the
     * server URL comes from the gql_url string resource.
     */
    public ApolloClient createGraphqlClient(String token) {

        OkHttpClient.Builder mOkHttpClientBuilder = new OkHttpClient.Builder();

        // attach the auth token to every outgoing request
        mOkHttpClientBuilder.addInterceptor(chain -> {

            RealInterceptorChain mInterceptor = (RealInterceptorChain) chain;

            Request mOriginal = mInterceptor.request();

            Request.Builder mRequestBuilder = mOriginal.newBuilder();

            mRequestBuilder.method(mOriginal.method(), mOriginal.body());
            // header replaces any Authorization value already on the request, and the token is
            // sent as given, with no scheme prefix added.
            mRequestBuilder.header("Authorization", token);

            Request mRequest = mRequestBuilder.build();

            return mInterceptor.proceed(mRequest);
        });

        OkHttpClient mOkHttpClient = mOkHttpClientBuilder.build();

        ApolloClient.Builder graphqlClientBuilder = ApolloClient.builder();
        graphqlClientBuilder.serverUrl(getString(R.string.gql_url));
        graphqlClientBuilder.okHttpClient(mOkHttpClient);

        return graphqlClientBuilder.build();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs here, before onCreate, so classes in secondary dex files can load on platforms
        // without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Play services may be missing or need repair. Either failure is only printed, and
            // startup goes on with the existing security provider.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

        Drift.Companion.setupDrift(this, "YOUR_DRIFT_EMBED_ID");

        PaymentConfiguration.init(getString(R.string.stripe_publishable_key));

    }
}
