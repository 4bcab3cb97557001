/*
 * Shows one payment in two passes: onCreate fills the views from the ChargeSummary extra, then
 * starts an asynchronous call whose Charge overwrites them in onChargeLoaded. Both passes go
 * through showCharge, so the title and the three text fields are always written the same way. The
 * progress bar is hidden when the call ends either way, while the card line and brand icon change
 * only on success with a non-null source.
 */
package com.dorberia.locki.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.locki.R;

import app.payment.StripeEphemeralKeyProvider;
import com.dorberia.locki.utils.AppDatabases;
import billing.model.Charge;
import billing.model.ChargeSummary;
import billing.model.PaymentPlace;
import billing.model.PaymentSource;

import com.google.android.gms.tasks.Task;
import d.h.d.q.e_2;
import d.h.d.q.g_2;
import d.h.d.q.m_2;

import java.util.Currency;
import java.util.HashMap;

/**
 * One payment. It shows the "payment" summary at once, then asks the payment functions for the
 * full charge "paymentId" of the "paymentPlace" connected account and shows its descriptor,
 * amount, date and card.
 */
public class ChargeActivity extends AppCompatActivity {

    public static final String TAG = ChargeActivity.class.getSimpleName();

    public String paymentId;
    public ChargeSummary summary;
    public PaymentPlace paymentPlace;

    public TextView descriptorTextView;
    public TextView amountTextView;
    public TextView dateTextView;
    public TextView cardTextView;
    public ImageView brandImageView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        descriptorTextView = findViewById(R.id.charge_descriptor_textView);
        amountTextView = findViewById(R.id.charge_amount_textView);
        dateTextView = findViewById(R.id.charge_date_textView);
        cardTextView = findViewById(R.id.charge_card_textView);
        brandImageView = findViewById(R.id.charge_brand_imageView);
        progressBar = findViewById(R.id.charge_progress_bar);

        // All three extras are required: summary and paymentPlace are dereferenced straight away.
        paymentId = getIntent().getStringExtra("paymentId");
        summary = (ChargeSummary) getIntent().getSerializableExtra("payment");
        paymentPlace = (PaymentPlace) getIntent().getSerializableExtra("paymentPlace");

        showCharge(summary.getStatement_descriptor(), summary.getAmount(), summary.getCurrency(), summary.getCreated());
        // Shown until onChargeLoaded rewrites it from the charge's source; if the call fails, it
        // stays.
        cardTextView.setText(summary.getSource_descriptor());

        // The provider is built for the place's connected account and customer; only its
        // stripeAccount and functions are used here.
        StripeEphemeralKeyProvider provider = new StripeEphemeralKeyProvider(paymentPlace.getConnectedAccount(), paymentPlace.getCustomer());
        HashMap<String, Object> chargeData = new HashMap<>();
        // The request names the charge by paymentId and the connected account it belongs to.
        chargeData.put("charge", paymentId);
        chargeData.put("stripe_account", provider.stripeAccount);
        g_2 functions = provider.functions;
        m_2 options = new m_2();
        // Calls the "httpsStripeChargesRetrieve" function and maps its result through toCharge.
        Task<Charge> chargeTask = g_2.g.getTask().continueWithTask(new e_2(functions))
                .continueWithTask(task -> g_2.b(functions, "httpsStripeChargesRetrieve", chargeData, options, task))
                .continueWith(StripeEphemeralKeyProvider::toCharge);
        // Both listeners are bound to this activity, so they are dropped when it stops and never
        // touch a screen that has gone.
        chargeTask.addOnSuccessListener(this, this::onChargeLoaded);
        // On failure the summary stays on screen.
        chargeTask.addOnFailureListener(this, e -> {
            progressBar.setVisibility(View.GONE);
            Log.w(TAG, "getCharge: ", e);
        });
    }

    public void onChargeLoaded(Charge charge) {
        progressBar.setVisibility(View.GONE);
        showCharge(charge.getStatement_descriptor(), charge.getAmount(), charge.getCurrency(), charge.getCreated());
        PaymentSource source = charge.getSource();
        if (source != null) {
            // A nested card wins over the fields on the source itself; a source whose card has
            // brand "visa" shows visa even when source.getBrand() is null.
            String brand = source.getCard() != null ? source.getCard().getBrand() : source.getBrand();
            String last4 = source.getCard() != null ? source.getCard().getLast4() : source.getLast4();
            Integer icon = CustomerActivity.CARD_BRAND_ICONS.get(brand);
            // A brand with no entry in CARD_BRAND_ICONS gets the generic icon.
            brandImageView.setImageResource(icon != null ? icon : R.drawable.ic_unknown);
            brandImageView.setVisibility(View.VISIBLE);
            // Brand display name, the ending-in string and last4 are joined with no added spaces,
            // so any spacing has to come from the string resource.
            cardTextView.setText(AppDatabases.getCardBrandName(this, brand) + getString(R.string.ending_in) + last4);
        }
    }

    /**
     * amount is in hundredths of currency, Mexican pesos when it has none; created in seconds.
     */
    public final void showCharge(String descriptor, long amount, String currency, long created) {
        setTitle(descriptor);
        descriptorTextView.setText(descriptor);
        // The code is upper-cased for Currency.getInstance, which throws for a code it does not
        // know; "usd" becomes USD, and a null currency becomes MXN.
        amountTextView.setText(AppDatabases.formatAmount(amount,
                Currency.getInstance(currency != null ? currency.toUpperCase() : "MXN")));
        dateTextView.setText(AppDatabases.formatDate(created, true));
    }
}
