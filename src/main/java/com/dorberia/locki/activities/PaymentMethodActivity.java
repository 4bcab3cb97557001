/*
 * Lets the user pick, add and delete the saved payment sources of the current Stripe customer
 * through CustomerSession, and hands the chosen source id back to the caller. onCreate either
 * shows the cached customer at once or fetches it behind a progress bar. showCustomerSources
 * builds or refills the CardsRecyclerAdapter, and it opens AddCardActivity under request code 700
 * when the customer has no default source. When that screen returns, the customer is fetched again
 * and the activity finishes with the new card. The save action asks CustomerSession to make the
 * selected source the default. The communicating flag drives both the progress bar and whether
 * save is enabled, and it is changed only through setCommunicatingProgress.
 */
package com.dorberia.locki.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorberia.locki.R;
import com.dorberia.locki.adapters.CardsRecyclerAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Card;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;

import app.callbacks.PaymentMethodCustomerListener;
import app.callbacks.PaymentMethodDefaultSourceListener;
import app.callbacks.PaymentMethodRefreshListener;
import com.dorberia.locki.utils.AppDatabases;

import java.util.List;

public class PaymentMethodActivity extends AppCompatActivity implements
        CardsRecyclerAdapter.OnDeleteSourceListener {

    /**
     * Read from the "stripe_account" extra and forwarded to AddCardActivity, so the add-card
     * screen works against the same account.
     */
    public String stripeAccount;
    /**
     * The customer whose sources are listed. It is null until the cache or a retrieval supplies
     * it, and showCustomerSources returns early while it is null.
     */
    public Customer customer;
    public CardsRecyclerAdapter adapter;

    /**
     * True while a CustomerSession request is outstanding. onCreateOptionsMenu disables the save
     * item while it is set.
     */
    public boolean communicating;
    /**
     * Makes showCustomerSources create the adapter and layout manager only once. Later calls only
     * refill adapter.sources.
     */
    public boolean hasAdapter;
    @BindView(R.id.payment_methods_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.payment_methods_progress_bar)
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        ButterKnife.bind(this);
        // Below Lollipop the indeterminate drawable is wrapped, tinted through DrawableCompat and
        // unwrapped back. From Lollipop on, a SRC_IN color filter gives the same accent color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, R.color.colorAccent));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        stripeAccount = intent.getStringExtra("stripe_account");
        // A cached customer is shown without a network round trip. Otherwise progress is switched
        // on before the request, so save stays disabled until PaymentMethodRefreshListener is
        // called back.
        Customer cachedCustomer = CustomerSession.getInstance().getCachedCustomer();
        if (cachedCustomer != null) {
            customer = cachedCustomer;
            showCustomerSources();
        } else {
            PaymentMethodRefreshListener customerRetrievalListener = new PaymentMethodRefreshListener(this);
            setCommunicatingProgress(true);
            CustomerSession.getInstance().retrieveCurrentCustomer(customerRetrievalListener);
        }


    }

    /**
     * Called by the adapter. When willActuallyDelete is false, only a "can not delete" snackbar
     * appears. A source without an id is ignored. Otherwise progress goes on and the deletion is
     * sent. An error shows a dialog and clears progress; success refreshes the customer and shows
     * a snackbar naming the removed card.
     */
    @Override
    public void onDeleteSource(CustomerSource card, boolean willActuallyDelete) {
        if (willActuallyDelete) {
            if (card.getId() != null) {
                setCommunicatingProgress(true);
                CustomerSession.SourceRetrievalListener sourceRetrievalListener = new CustomerSession.SourceRetrievalListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage,
                                        @androidx.annotation.Nullable
                                                StripeError stripeError) {
                        showErrorDialog(PaymentMethodActivity.this, errorMessage,
                                stripeError != null ? stripeError.message : null);
                        setCommunicatingProgress(false);
                    }

                    @Override
                    public void onSourceRetrieved(Source source) {
                        // refreshCustomer only starts an asynchronous update, so the lookup below
                        // reads whatever the customer field holds at this moment.
                        refreshCustomer(PaymentMethodActivity.this);
                        CustomerSource newSource = customer.getSourceById(source.getId());

                        StringBuilder sourceDescription = new StringBuilder();
                        sourceDescription.append(getString(R.string.card));

                        final Context context = PaymentMethodActivity.this;
                        final String str;
                        // A card source yields brand plus ending_in plus last four digits. These
                        // come from a Card when asCard is set, otherwise from the Source's type
                        // model cast to SourceCardData. For brand Visa and last4 "4242", the text
                        // reads card string, "Visa", ending_in, "4242", deleted string. A non-card
                        // or missing source leaves str empty, so only the card and deleted strings
                        // remain.
                        if (newSource != null && "card".equals(newSource.getSourceType())) {
                            StringBuilder stringBuilder = new StringBuilder();
                            if (newSource.asCard() != null) {
                                Card card = newSource.asCard();
                                stringBuilder.append(AppDatabases.getCardBrandName(context, card.getBrand()));
                                stringBuilder.append(context.getResources().getString(R.string.ending_in));
                                stringBuilder.append(card.getLast4());
                                str = stringBuilder.toString();
                            } else if (newSource.asSource() == null) {
                                str = "";
                            } else {
                                SourceCardData cardData = (SourceCardData) newSource.asSource().getSourceTypeModel();
                                stringBuilder.append(AppDatabases.getCardBrandName(context, cardData.getBrand()));
                                stringBuilder.append(context.getResources().getString(R.string.ending_in));
                                stringBuilder.append(cardData.getLast4());
                                str = stringBuilder.toString();
                            }
                        } else {
                            str = "";
                        }
                        sourceDescription.append(str);
                        sourceDescription.append(getString(R.string.deleted));

                        View root = findViewById(android.R.id.content);
                        // A duration of 0 equals Snackbar.LENGTH_LONG.
                        Snackbar.make(root, sourceDescription.toString(), 0).show();
                    }
                };

                CustomerSession.getInstance().deleteCustomerSource(card.getId(), sourceRetrievalListener);
            }
        } else {
            View root = findViewById(android.R.id.content);
            Snackbar.make(root, R.string.can_not_delete_source, 0).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        // setCommunicatingProgress calls supportInvalidateOptionsMenu, so this runs again on every
        // progress change and keeps save disabled during requests.
        menu.findItem(R.id.action_save).setEnabled(!communicating);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 700 is the request code used by addCardClicked and showCustomerSources to start
        // AddCardActivity. Only a RESULT_OK return fetches the customer again.
        if (requestCode == 700 && resultCode == RESULT_OK) {
            setCommunicatingProgress(true);
            CustomerSession.CustomerRetrievalListener customerRetrievalListener = new CustomerSession.CustomerRetrievalListener() {
                @Override
                public void onCustomerRetrieved(Customer customer) {
                    // Finds the card that the add-card screen reported under "new_card" in the
                    // freshly retrieved customer.
                    CustomerSource result = customer.getSourceById(data.getStringExtra("new_card"));

                    // The retrieved customer parameter shadows the field and is not stored into it
                    // here. If no adapter exists yet, showCustomerSources tries to build one from
                    // the field. If the field is still null, nothing was built, so the activity
                    // finishes straight away with the new card.
                    if (adapter == null) {
                        showCustomerSources();
                        if (PaymentMethodActivity.this.customer == null) {
                            finishWithSource(null, result);
                            return;
                        }
                    }

                    CardsRecyclerAdapter cardsRecyclerAdapter = adapter;
                    // Replaces the adapter's list with the retrieved customer's sources by
                    // clearing it and then adding them as an array.
                    cardsRecyclerAdapter.sources.clear();

                    CustomerSource[] customerSourceArray = new CustomerSource[customer.getSources().size()];
                    cardsRecyclerAdapter.addSources(customer.getSources().toArray(customerSourceArray));

                    String defaultSourceId = customer.getDefaultSource();
                    // selectedIndex -1 means nothing is selected, and the save action treats that
                    // as a cancel.
                    if (defaultSourceId == null) {
                        cardsRecyclerAdapter.selectedIndex = -1;
                        cardsRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        cardsRecyclerAdapter.defaultSourceId = defaultSourceId;
                        cardsRecyclerAdapter.selectSource(defaultSourceId);
                    }

                    adapter.notifyDataSetChanged();

                    setCommunicatingProgress(false);

                    // Finishes whatever the selection. The result is RESULT_OK carrying the new
                    // card's id when it was found, and RESULT_CANCELED otherwise.
                    finishWithSource(null, result);
                }

                @Override
                public void onError(int errorCode, String errorMessage, @androidx.annotation.Nullable StripeError stripeError) {
                    showErrorDialog(PaymentMethodActivity.this, errorMessage,
                            stripeError != null ? stripeError.message : null);
                    setCommunicatingProgress(false);
                }
            };
            CustomerSession.getInstance().updateCurrentCustomer(customerRetrievalListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back. Save cancels when there is no adapter or no selected row. Otherwise
        // it asks CustomerSession to make the selected source the default, and
        // PaymentMethodDefaultSourceListener handles the answer. A selected source without an id
        // sends nothing and leaves the screen open.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_save: {
                if (adapter != null) {
                    CustomerSource selectedSource = null;
                    int position = adapter.selectedIndex;
                    if (position != -1) {
                        selectedSource = adapter.sources.get(position);
                    }
                    if (selectedSource == null) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        PaymentMethodDefaultSourceListener listener = new PaymentMethodDefaultSourceListener(this);
                        CustomerSource source = null;
                        int newPosition = adapter.selectedIndex;
                        if (newPosition != -1) {
                            source = adapter.sources.get(newPosition);
                        }
                        if (source != null && source.getId() != null) {
                            CustomerSession.getInstance().setCustomerDefaultSource(source.getId(), source.getSourceType(), listener);
                            // Progress is switched on only after the request is issued, and only
                            // when one was actually sent.
                            setCommunicatingProgress(true);
                        }
                    }

                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @OnClick(R.id.add_card)
    public void addCardClicked(View view) {
        // Uses the same request code 700 that onActivityResult checks.
        startActivityForResult(AddCardActivity.createIntent(this, stripeAccount),
                700);
    }

    /**
     * Switches progress off first, even when customer is null. The first call creates a vertical,
     * non-reversed LinearLayoutManager (orientation 1) and the adapter; later calls refill the
     * adapter. A non-empty default source id is selected. A null or empty one sends the user
     * straight to AddCardActivity.
     */
    public final void showCustomerSources() {
        setCommunicatingProgress(false);

        if (customer == null) {

            return;
        }


        List<CustomerSource> sources = customer.getSources();
        if (!hasAdapter) {
            adapter = new CardsRecyclerAdapter(sources);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
            mRecyclerView.setHasFixedSize(false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            hasAdapter = true;
        } else {
            CardsRecyclerAdapter cardsRecyclerAdapter = adapter;
            cardsRecyclerAdapter.sources.clear();
            CustomerSource[] customerSourceArray = new CustomerSource[sources.size()];
            cardsRecyclerAdapter.addSources(sources.toArray(customerSourceArray));
        }
        String defaultSourceId = customer.getDefaultSource();
        if (!TextUtils.isEmpty(defaultSourceId)) {
            adapter.selectSource(defaultSourceId);
        } else {
            Intent intent = AddCardActivity.createIntent(this, stripeAccount);
            this.startActivityForResult(intent, 700);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An explicit source wins; the id is looked up only when source is null. Callers in this class
     * always pass a null id. A found source returns RESULT_OK with its id under
     * "selected_payment_method"; otherwise the result is RESULT_CANCELED.
     */
    public final void finishWithSource(String id, CustomerSource source) {
        if (source == null && id != null) {
            source = customer.getSourceById(id);
        }
        if (source != null) {
            Intent intent = new Intent();
            intent.putExtra("selected_payment_method", source.getId());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The only place that changes communicating, so the progress bar and the enabled state of save
     * stay in step.
     */
    public final void setCommunicatingProgress(boolean communicating) {
        this.communicating = communicating;
        progressBar.setVisibility(communicating ? View.VISIBLE : View.GONE);
        supportInvalidateOptionsMenu();
    }

    /**
     * Starts a customer update whose result goes to a PaymentMethodCustomerListener built with
     * this activity.
     */
    public static void refreshCustomer(PaymentMethodActivity activity) {
        PaymentMethodCustomerListener customerRetrievalListener = new PaymentMethodCustomerListener(activity);

        CustomerSession.getInstance().updateCurrentCustomer(customerRetrievalListener);
    }

    public static void setProgressVisible(PaymentMethodActivity activity,
                                          boolean visible) {
        activity.setCommunicatingProgress(visible);
    }


    /**
     * errorMessage becomes the title and the Stripe message becomes the body. The body is null
     * when the failure carried no StripeError. OK just dismisses the dialog.
     */
    public static void showErrorDialog(PaymentMethodActivity paymentMethodActivity,
                                       String errorMessage,
                                       String stripeMessage) {
        AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(paymentMethodActivity);
        errorDialogBuilder.setTitle(errorMessage);
        errorDialogBuilder.setMessage(stripeMessage);
        errorDialogBuilder.setCancelable(true);
        errorDialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        AlertDialog errorDialog = errorDialogBuilder.create();
        errorDialog.show();
    }


    /**
     * Callers pass the Stripe account here; onCreate reads it back under the same "stripe_account"
     * key.
     */
    public static Intent createIntent(Context context, String stripeAccount) {
        Intent intent = new Intent(context, PaymentMethodActivity.class);
        intent.putExtra("stripe_account", stripeAccount);

        return intent;
    }
}
