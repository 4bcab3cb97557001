// Stand-in for Stripe Android's SourceCallback: the answer to Stripe.createSource.
package com.stripe.android;

import com.stripe.android.model.Source;

public interface SourceCallback {
    void onError(Exception error);

    void onSuccess(Source source);
}
