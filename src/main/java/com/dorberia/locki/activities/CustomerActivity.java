/*
 * Shows a payer's billing state for one place and lets them choose a plan, pick a payment source,
 * subscribe, and cancel or reactivate subscriptions. onCreate reads the place, clan and
 * PaymentPlace from the launching Intent, hides the billing sections and calls
 * refreshCustomerData. That method starts four loads in parallel: the Stripe customer through
 * CustomerSession, the account from the callable httpsStripeCustomersRetrieve, and two database
 * reads for the past-due amount and this month's payment. All four are handed to onDataLoaded only
 * once every one succeeds. onDataLoaded chooses which section is visible and stores customer,
 * customerInfo, fee, productId and selectedPlan, which the payment path reads later. Subscription
 * creation and updates both end by calling refreshCustomerData again.
 */
package com.dorberia.locki.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorberia.locki.R;
import com.dorberia.locki.adapters.SubscriptionsRecyclerAdapter;
import app.dialog.PlanListDialog;
import com.dorberia.locki.extensions.BaseActivity;
import com.dorberia.locki.helpers.ErrorDialogHelper;
import app.callbacks.CustomerDetailsListener;
import app.callbacks.CustomerSourceListener;
import billing.model.Account;
import billing.model.Payment;
import billing.model.PaymentPlace;
import billing.model.PlanDetails;
import billing.model.Product;
import billing.model.Subscription;
import app.payment.StripeEphemeralKeyProvider;
import com.dorberia.locki.utils.AppDatabases;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.CustomerSession;
import com.stripe.android.model.Card;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.SourceCardData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import d.h.d.k.h0.c0;
import d.h.d.m.FirebaseDatabase;
import d.h.d.q.e_2;
import d.h.d.q.o_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerActivity extends BaseActivity implements SubscriptionsRecyclerAdapter.ReactivateListener,
        SubscriptionsRecyclerAdapter.CancelListener, PlanListDialog.PlanSelectListener {

    /**
     * Log tag used by every failure listener in this activity.
     */
    public static final String TAG = CustomerActivity.class.getSimpleName();

    /**
     * Maps a card brand name, as returned by Card.getBrand or SourceCardData.getBrand, to its
     * icon; describePaymentSource looks the brand up here when it shows the selected payment
     * source.
     */
    public static final Map<String, Integer> CARD_BRAND_ICONS = new HashMap<String, Integer>() {
        {
            put("American Express",R.drawable.ic_amex);
            put("Diners Club",R.drawable.ic_diners);
            put("Discover", R.drawable.ic_discover);
            put("JCB", R.drawable.ic_jcb);
            put("MasterCard", R.drawable.ic_mastercard);
            put("Visa", R.drawable.ic_visa);
            put("UnionPay",R.drawable.ic_unionpay);
            put("Unknown",R.drawable.ic_unknown);
        }
    };

    /**
     * Extras from the launching Intent; placeId and clanId build the database paths and are sent
     * to the server calls, and the two names feed the title and the account label.
     */
    public String placeId;
    public String clanId;
    public String clanName;
    public String placeName;
    /**
     * Holds the connected account, customer id and billing products; every server call and the
     * CustomerSession setup read it, so it must be present in the Intent.
     */
    public PaymentPlace paymentPlace;

    @BindView(R.id.subscriptions) public ConstraintLayout subscriptions;
    @BindView(R.id.subscriptions_recycler_view) public RecyclerView mRecyclerView;
    /**
     * Adapter over subscriptionList; onDataLoaded refills that same list and notifies this adapter
     * rather than replacing either of them.
     */
    public RecyclerView.Adapter subscriptionsAdapter;
    public RecyclerView.LayoutManager layoutManager;
    public List<Subscription> subscriptionList;

    @BindView(R.id.up_to_date) public ConstraintLayout upToDate;

    @BindView(R.id.account_of_textView) public TextView accountOfTextView;
    @BindView(R.id.current_period_textView) public TextView currentPeriodTextView;

    @BindView(R.id.customer_progress_bar) public ProgressBar progressBar;

    /**
     * Database handle from AppDatabases, used by refreshCustomerData for the past-due and
     * monthly-period reads.
     */
    public FirebaseDatabase database;
    /**
     * Stripe customer from the last load or source pick; confirmPayment checks its default source
     * before charging.
     */
    public Customer customer;
    /**
     * Account returned by the retrieve call; its subscriptions choose the visible section and its
     * currency formats every amount.
     */
    public Account customerInfo;
    /**
     * Key of the billing product chosen in onDataLoaded; selectPaymentPlan and the balance update
     * both depend on it being set.
     */
    public String productId;
    /**
     * Plan entry whose key is the plan id sent to the server and whose value supplies nickname,
     * price, discount and interval; null until a plan is preselected or picked.
     */
    public Map.Entry<String, PlanDetails> selectedPlan;
    /**
     * Past-due amount from the database, in the same minor units as plan prices; it is added to
     * the plan price for the shown total and the post-payment message.
     */
    public int fee;

    @BindView(R.id.payment_method) public ConstraintLayout paymentMethodsCell;
    @BindView(R.id.payment_method_brand_image) public ImageView paymentMethodsBrandImageView;
    @BindView(R.id.customer_default_source_textView) public TextView defaultSourceTextView;

    @BindView(R.id.billing_products) public ConstraintLayout billingProducts;
    @BindView(R.id.billing_product_name_textView) public TextView billingProductNameTextView;
    @BindView(R.id.billing_product_plan_textView) public TextView billingProductPlanTextView;
    @BindView(R.id.selected_payment_plan_textView) public TextView selectedPaymentPlanTextView;
    @BindView(R.id.past_due_textView) public TextView pastDueTextView;
    @BindView(R.id.total_amount_textView) public TextView totalAmountTextView;

    /**
     * Kept so onDestroy can dismiss a confirmation dialog that is still showing.
     */
    public AlertDialog confirmationDialog;

    /**
     * Set by refreshCustomerData; onActivityResult reuses it to fetch the customer again, and
     * onDestroy ends the session only when it is set.
     */
    public CustomerSession customerSession;
    /**
     * Shows error and result messages through the support fragment manager.
     */
    public ErrorDialogHelper dialogHelper;

    // region Initialization methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before any bound view is touched
        // below, or those fields are still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        ButterKnife.bind(this);

        // All of these extras are read once here; the rest of the activity reads only the fields.
        placeId = getIntent().getStringExtra("placeId");
        clanId = getIntent().getStringExtra("clanId");
        clanName = getIntent().getStringExtra("clanName");
        placeName = getIntent().getStringExtra("placeName");
        paymentPlace = (PaymentPlace) getIntent().getSerializableExtra("paymentPlace");

        setTitle(placeName);

        // Created before any server call so the error callback in refreshCustomerData can show
        // messages.
        dialogHelper = new ErrorDialogHelper(getSupportFragmentManager());

        // Indeterminate progress bar.
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the indeterminate drawable is tinted through a DrawableCompat wrapper,
            // then unwrapped and set back; newer levels take a SRC_IN colour filter directly.
            Drawable drawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.colorAccent));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }

        // Initialize customer UI.
        subscriptions.setVisibility(View.GONE);
        // All three sections start hidden; onDataLoaded reveals one of them once the data is in.
        upToDate.setVisibility(View.GONE);
        billingProducts.setVisibility(View.GONE);

        // The payment method cell starts not clickable or focusable, and its brand icon stays
        // hidden until describePaymentSource finds a card.
        paymentMethodsCell.setClickable(false);
        paymentMethodsCell.setFocusable(false);
        paymentMethodsBrandImageView.setVisibility(View.GONE);

        accountOfTextView.setText(getString(R.string.account_of,clanName));

        // Month name and four-digit year of the device's current date; the period read in
        // refreshCustomerData uses the same current date in a numeric form.
        currentPeriodTextView.setText(DateFormat.format("MMMM, yyyy", Calendar.getInstance()).toString());

        database = AppDatabases.getDatabase();

        // Initialize the recycler view.
        subscriptionList = new ArrayList<>();

        // Vertical, not reversed list of subscriptions.
        layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets subscriptionList itself, so later edits to that list plus
        // notifyDataSetChanged refresh the rows.
        subscriptionsAdapter = new SubscriptionsRecyclerAdapter(subscriptionList);
        mRecyclerView.setAdapter(subscriptionsAdapter);

        // The spinner stays up until onDataLoaded or the failure listener of the combined load
        // turns it off.
        setCommunicatingProgress(true);
        refreshCustomerData();
    }

    /**
     * Starts the four loads for the screen and joins them; called from onCreate and again after a
     * subscription is created or updated so the sections reflect the server state.
     */
    public final void refreshCustomerData() {
        // Completed by CustomerDetailsListener, which turns the callback-based
        // retrieveCurrentCustomer into a Task that can join the others.
        TaskCompletionSource customerDetailsTaskSource = new TaskCompletionSource<>();

        // Initialize the CustomerSession singleton for the entire lifecycle of this activity.
        CustomerSession.initCustomerSession(this,new StripeEphemeralKeyProvider(paymentPlace.getConnectedAccount(),paymentPlace.getCustomer(),error -> {
            // Only messages starting with "Error: " reach the user; any other text passed to this
            // callback is dropped.
            if(error.startsWith("Error: ")) {
                dialogHelper.showMessage("", error);
            }
        }));

        // Retrieve updated customer source data from Stripe.
        customerSession = CustomerSession.getInstance();
        // The session is started again on each refresh, so customerSession always points at the
        // latest instance.
        customerSession.retrieveCurrentCustomer(new CustomerDetailsListener(this,customerDetailsTaskSource));
        Task stripeCustomerTask = customerDetailsTaskSource.getTask();

        // Retrieve updated customer data from Web.
        StripeEphemeralKeyProvider retrieveProvider = new StripeEphemeralKeyProvider(paymentPlace.getConnectedAccount(),paymentPlace.getCustomer());
        // The connected account and customer ids are taken from the provider, so this request
        // names the same customer the session uses.
        HashMap<String, Object> retrieveData = new HashMap<>();
        retrieveData.put("customer", retrieveProvider.customerId);
        retrieveData.put("stripe_account", retrieveProvider.stripeAccount);
        d.h.d.q.g_2 functions = retrieveProvider.functions;
        d.h.d.q.m_2 options = new d.h.d.q.m_2();
        // The callable result is mapped by StripeEphemeralKeyProvider::toAccount, which is why
        // onDataLoaded can cast it to Account.
        Task customerTask = d.h.d.q.g_2.g.getTask().continueWithTask(new e_2(functions))
                .continueWithTask(task -> d.h.d.q.g_2.b(functions, "httpsStripeCustomersRetrieve", retrieveData, options, task))
                .continueWith(StripeEphemeralKeyProvider::toAccount);

        // Reads places/<placeId>/connected_account/customers/<clanId>/past_due, with the first key
        // taken from the places_key string.
        Task pastDueTask = AppDatabases.readValue(database.a().h(getString(R.string.places_key)).h(placeId).h("connected_account").h("customers").h(clanId).h("past_due"));

        // Same customer node as the past-due read, then periods keyed by two-digit month, a dash
        // and four-digit year, so only the current month's payment record is read.
        Task currentMonthlyPaymentTask = AppDatabases.readValue(database.a().h(getString(R.string.places_key))
                .h(placeId).h("connected_account").h("customers").h(clanId).h("periods").h(DateFormat.format("MM-yyyy", Calendar.getInstance()).toString())
        );

        // Joins all four loads; onDataLoaded runs only when every one succeeds, so it can call
        // getResult on each without checking.
        Task masterTask = AppDatabases.whenAll(stripeCustomerTask,customerTask,pastDueTask,currentMonthlyPaymentTask);
        // The listeners are tied to this activity, so they are dropped if the activity stops
        // before the tasks finish.
        masterTask.addOnSuccessListener(this, (OnSuccessListener<Void>) aVoid -> CustomerActivity.this.onDataLoaded(stripeCustomerTask,customerTask,pastDueTask,currentMonthlyPaymentTask,aVoid));
        // On any failure only the spinner is cleared; the sections stay hidden and no message is
        // shown.
        masterTask.addOnFailureListener(this, e -> {
            setCommunicatingProgress(false);
            Log.w(TAG,"onFailure: ",e);
        });
    }

    /**
     * Chooses one of three sections: the subscription list when the account has subscriptions, the
     * up-to-date notice when this month's payment is marked paid, otherwise the billing panel with
     * the past-due amount and a preselected plan.
     */
    public void onDataLoaded(Task stripeCustomerTask, Task clanCustomerTask, Task pastDueTask, Task currentMonthlyPaymentTask, Void aVoid) {

        // Every section is hidden first so a refresh never leaves a section from the previous
        // result showing.
        setCommunicatingProgress(false);

        subscriptions.setVisibility(View.GONE);
        upToDate.setVisibility(View.GONE);
        billingProducts.setVisibility(View.GONE);

        // These casts rely on the order of arguments matching the order of the tasks passed in
        // from refreshCustomerData.
        customer = (Customer) stripeCustomerTask.getResult();
        customerInfo = (Account) clanCustomerTask.getResult();

        // When the check on the read result fails, the past-due amount falls back to 0; otherwise
        // its integer value is used, and fee keeps the same number.
        int pastDue = ((d.h.d.m.a_2) pastDueTask.getResult()).a() ? ((d.h.d.m.a_2) pastDueTask.getResult()).d(int.class).intValue() : 0;
        fee = pastDue;

        // The current month's value is converted to a Payment; a null result counts as unpaid and
        // leads to the billing panel.
        Payment payment = d.h.d.m.x.y0.q.a_2.b(((d.h.d.m.a_2) currentMonthlyPaymentTask.getResult()).a.a.getValue(),Payment.class);

        // Check if we have an active subscription.
        if(customerInfo.getSubscriptions() != null && customerInfo.getSubscriptions().getData().size() != 0) {
            // INVISIBLE rather than GONE keeps the space of the other two sections while the list
            // is shown.
            upToDate.setVisibility(View.INVISIBLE);
            billingProducts.setVisibility(View.INVISIBLE);

            // The list is cleared and refilled in place because the adapter holds this same list
            // instance.
            subscriptionList.clear();
            subscriptions.setVisibility(View.VISIBLE);
            subscriptionList.addAll(customerInfo.getSubscriptions().getData());
            subscriptionsAdapter.notifyDataSetChanged();

        } else {
            subscriptions.setVisibility(View.GONE);

            // Check if we need to bill for this billing period.
            if(payment != null && payment.isPaid()) {
                // Show up to date info.
                upToDate.setVisibility(View.VISIBLE);
            } else {
                // Show billing product info
                billingProducts.setVisibility(View.VISIBLE);

                // Amounts are formatted in the account's currency, uppercased for
                // Currency.getInstance; with no currency set, "mxn" becomes MXN.
                pastDueTextView.setText(AppDatabases.formatAmount(pastDue,Currency.getInstance((customerInfo.getCurrency() != null ? customerInfo.getCurrency() : "mxn").toUpperCase())));

                if (paymentPlace.getBillingProducts() != null) {
                    // Only the first entry the map's iterator yields is used as the product to
                    // bill.
                    Map.Entry<String, Product> entry = paymentPlace.getBillingProducts().entrySet().iterator().next();
                    productId = entry.getKey();
                    String productName = entry.getValue().getName();

                    for (Map.Entry<String, PlanDetails> planDetails : entry.getValue().getPlans().entrySet()) {
                        // The plan nicknamed "Monthly" is preselected. If several match, the last
                        // one wins. If none match, selectedPlan keeps its previous value and the
                        // labels are not updated; with no plan, paying opens the plan list.
                        if("Monthly".equals(planDetails.getValue().getNickname())) {
                            selectedPlan = planDetails;
                            updatePlanLabels();
                            updateTotalAmount();
                        }
                    }

                    // The product name is set even when no plan nicknamed "Monthly" was found.
                    billingProductNameTextView.setText(productName);
                }
            }
        }
    }

    // endregion

    // region View event handler methods

    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.payment_plan)
    public void selectPaymentPlan(View view) {
        // Show selection dialog for  payment plans.
        HashMap<String,PlanDetails> plans = paymentPlace.getBillingProducts().get(productId).getPlans();
        // The product's whole plan map goes to the dialog as a serializable argument; the chosen
        // entry comes back through onPlanSelected.
        PlanListDialog dialog = new PlanListDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("plans", plans);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(),"dialog");
    }

    /**
     * Opens the payment method picker with request code 55; onActivityResult then only refreshes
     * the shown source and does not start a payment.
     */
    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.payment_method)
    public void showPaymentMethods(View view) {
        // Show payment methods dialog.
        startActivityForResult(PaymentMethodActivity.createIntent(this, paymentPlace.getConnectedAccount()), 55);
    }

    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.payment_history)
    public void showPaymentHistory(View view) {
        // Passes the place, clan and PaymentPlace on so the charges screen can look up the same
        // customer.
        Intent intent = new Intent(this,ChargesActivity.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("clanId", clanId);
        intent.putExtra("paymentPlace", paymentPlace);
        startActivity(intent);
    }

    /**
     * The pay button always goes through confirmPayment, so the plan and source checks there run
     * first.
     */
    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.pay_button)
    public void onPayButtonClicked(View view) {
        confirmPayment();
    }

    /**
     * Without a selected plan, the plan list opens first. Without a default source, the user is
     * sent to pick one first, and onActivityResult calls this again. With a source, the customer
     * update calls run in parallel, and the subscription is created only after all of them succeed.
     */
    public final void confirmPayment() {
        // No plan yet: the plan dialog opens, and the user has to press pay again after choosing.
        if (selectedPlan == null) {
            selectPaymentPlan(null);
        } else if( customer.getDefaultSource() == null) {
            startActivityForResult(PaymentMethodActivity.createIntent(this,paymentPlace.getConnectedAccount()),56);
        } else {
            showStatusDialog(90,getString(R.string.processing_payment),"",null);

            List tasks = new ArrayList<>();

            // Update the stripe customer email address.
            StripeEphemeralKeyProvider updateStripeCustomerProvider = new StripeEphemeralKeyProvider(paymentPlace.getConnectedAccount(),paymentPlace.getCustomer());
            // The signed-in user's email is read from the FirebaseAuth instance and sent with the
            // customer id and stripe account.
            String email = ((c0) FirebaseAuth.getInstance().f).b.f;
            HashMap<String, Object> emailData = new HashMap<>();
            emailData.put("customer", updateStripeCustomerProvider.customerId);
            emailData.put("stripe_account", updateStripeCustomerProvider.stripeAccount);
            // A null email is replaced by a fixed placeholder so the request always carries an
            // email field.
            emailData.put("email", email == null ? "null@app.example" : email);
            d.h.d.q.g_2 functions = updateStripeCustomerProvider.functions;
            d.h.d.q.m_2 options = new d.h.d.q.m_2();
            tasks.add(d.h.d.q.g_2.g.getTask().continueWithTask(new e_2(functions))
                    .continueWithTask(task -> d.h.d.q.g_2.b(functions, "httpsStripeCustomersUpdateEmail", emailData, options, task))
                    .continueWith(Task::getResult));

            // Connected accounts also get their account balance updated for the selected plan.
            if(paymentPlace.getConnectedAccount() != null) {
                // The balance update carries place, clan, product, plan key and interval, so
                // productId and selectedPlan must both be set by now.
                StripeEphemeralKeyProvider balanceUpdateProvider = new StripeEphemeralKeyProvider(paymentPlace.getConnectedAccount(),paymentPlace.getCustomer());
                HashMap<String, Object> balanceData = new HashMap<>();
                balanceData.put("customer", balanceUpdateProvider.customerId);
                balanceData.put("stripe_account", balanceUpdateProvider.stripeAccount);
                balanceData.put("place", placeId);
                balanceData.put("clan", clanId);
                balanceData.put("product", productId);
                balanceData.put("plan", selectedPlan.getKey());
                balanceData.put("interval", selectedPlan.getValue().getInterval());
                d.h.d.q.g_2 balanceFunctions = balanceUpdateProvider.functions;
                d.h.d.q.m_2 balanceOptions = new d.h.d.q.m_2();
                tasks.add(d.h.d.q.g_2.g.getTask().continueWithTask(new e_2(balanceFunctions))
                        .continueWithTask(task -> d.h.d.q.g_2.b(balanceFunctions, "httpsStripeCustomersUpdateAccountBalance", balanceData, balanceOptions, task))
                        .continueWith(Task::getResult));
            }

            // createSubscription runs only after every queued update succeeds; one failure closes
            // the status dialog and shows that error's message instead.
            Task masterTask = AppDatabases.whenAllList(tasks);
            masterTask.addOnSuccessListener(this, (OnSuccessListener<Void>) aVoid -> createSubscription());
            masterTask.addOnFailureListener(this, e -> {
                Log.w(TAG,"onFailure: ",e);
                dismissDialog();
                dialogHelper.showMessage("", e.getLocalizedMessage());
            });
        }
    }

    /**
     * Sends the selected plan as the single item under key "0", together with stripe account,
     * place, customer and interval; on success it records the purchase, shows a result message and
     * reloads the screen.
     */
    public final void createSubscription() {
        // Create the subscription for the selected plan.
        StripeEphemeralKeyProvider provider = new StripeEphemeralKeyProvider(paymentPlace.getConnectedAccount(),paymentPlace.getCustomer());
        // The items map is keyed by position as a string, so one plan becomes {"0": {"plan": <plan
        // key>}}.
        HashMap<String, Object> planItem = new HashMap<>();
        planItem.put("plan", selectedPlan.getKey());
        HashMap<String, Object> items = new HashMap<>();
        items.put("0", planItem);
        HashMap<String, Object> subscriptionData = new HashMap<>();
        subscriptionData.put("stripe_account", provider.stripeAccount);
        subscriptionData.put("place", placeId);
        subscriptionData.put("customer", provider.customerId);
        subscriptionData.put("items", items);
        subscriptionData.put("interval", selectedPlan.getValue().getInterval());
        d.h.d.q.g_2 functions = provider.functions;
        d.h.d.q.m_2 options = new d.h.d.q.m_2();
        Task subscriptionTask = d.h.d.q.g_2.g.getTask().continueWithTask(new e_2(functions))
                .continueWithTask(task -> d.h.d.q.g_2.b(functions, "httpsStripeSubscriptionsCreate", subscriptionData, options, task))
                .continueWith(Task::getResult);
        // The tracked amount divides the price by 100, so prices are taken as minor units; a price
        // of 29900 is tracked as 299.0.
        subscriptionTask.addOnSuccessListener(this, (OnSuccessListener<o_2>) functionsResult -> {
            AppDatabases.trackPurchase(CustomerActivity.this,customerInfo.getCurrency(), (double) selectedPlan.getValue().getPrice()/100);
            // Total of plan price and past-due fee in major units; price 500 with fee 0 gives 5.0,
            // under 10, so the subscribed and free trial strings show, while 29900 plus 5000 gives
            // 349.0 and the paid strings show.
            double total = (double) (selectedPlan.getValue().getPrice() + fee)/100;
            showStatusDialog(91,"","",() -> {
                dialogHelper.showMessage(total < 10 ? getString(R.string.you_have_subscribed) : getString(R.string.you_paid_title),getString(total < 10 ? R.string.enjoy_your_free_trial_period : R.string.you_paid_message));
            });

            // Refresh the UI.
            refreshCustomerData();
        });
        subscriptionTask.addOnFailureListener(this, e -> {
            dismissDialog();
            setCommunicatingProgress(false);
            dialogHelper.showMessage("", e.getLocalizedMessage());
        });
    }

    /**
     * Sets cancel_at_period_end on one subscription: true when called from onCancel, false from
     * onReactivate; on success it records the matching event, shows the status and reloads the
     * screen.
     */
    public final void updateSubscription(String subscriptionId, boolean cancel) {
        showStatusDialog(90,getString(cancel ? R.string.canceling_subscription : R.string.reactivating_subscription),"",null);
        StripeEphemeralKeyProvider provider = new StripeEphemeralKeyProvider(paymentPlace.getConnectedAccount(),paymentPlace.getCustomer());
        HashMap<String, Object> updateData = new HashMap<>();
        updateData.put("stripe_account", provider.stripeAccount);
        updateData.put("subscription", subscriptionId);
        // The flag is sent as given, so reactivation is the same call with false.
        updateData.put("cancel_at_period_end", cancel);
        d.h.d.q.g_2 functions = provider.functions;
        d.h.d.q.m_2 options = new d.h.d.q.m_2();
        Task subscriptionTask = d.h.d.q.g_2.g.getTask().continueWithTask(new e_2(functions))
                .continueWithTask(task -> d.h.d.q.g_2.b(functions, "httpsStripeSubscriptionsUpdate", updateData, options, task))
                .continueWith(Task::getResult);
        // Tracking runs before the status dialog, and the refresh starts right after, so the list
        // redraws while that dialog is up.
        subscriptionTask.addOnSuccessListener(this, (OnSuccessListener<o_2>) functionsResult -> {

            if(cancel) {
                AppDatabases.trackSubscriptionCanceled(CustomerActivity.this);
            } else {
                AppDatabases.trackSubscriptionReactivated(CustomerActivity.this);
            }

            showStatusDialog(91, getString(cancel ? R.string.subscription_canceled : R.string.subscription_reactivated), "", null);

            // Refresh the UI.
            refreshCustomerData();
        });
        subscriptionTask.addOnFailureListener(this, e -> {
            Log.w(TAG,"onFailure: ",e);
            dismissDialog();
            dialogHelper.showMessage("", e.getLocalizedMessage());
        });
    }

    // endregion

    // region Interface implementation methods

    @Override
    public void onReactivate(String id) {
        // The update runs only if the positive button is pressed; the negative button just closes
        // the dialog.
        showConfirmationDialog(this, getString(R.string.reactivate_subscription_confirmation_title), getString(R.string.reactivate_subscription_confirmation_message), getString(R.string.reactivate_subscription_confirmation_positive), getString(R.string.cancel),(dialogInterface, i) -> updateSubscription(id,false),null);
    }

    @Override
    public void onCancel(String id) {
        // Same flow as onReactivate, but it passes true so the subscription is set to cancel at
        // period end.
        showConfirmationDialog(this, getString(R.string.cancel_subscription_confirmation_title), getString(R.string.cancel_subscription_confirmation_message), getString(R.string.cancel_subscription_confirmation_positive), getString(R.string.cancel_subscription_confirmation_negative),(dialogInterface, i) -> updateSubscription(id,true),null);
    }

    /**
     * Handles the payment method picker for both request codes: 55 from the payment method cell
     * and 56 from confirmPayment when no default source was set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or a result without data leaves the screen unchanged.
        if ((requestCode == 55 || requestCode == 56) && resultCode == RESULT_OK && data != null) {
            setCommunicatingProgress(true);

            final String selectedSourceId =
                    data.getStringExtra("selected_payment_method");

            TaskCompletionSource customerTaskSource = new TaskCompletionSource<>();
            // The customer is fetched again so the newly chosen source is present on it before it
            // is looked up by id.
            customerSession.retrieveCurrentCustomer(new CustomerSourceListener(this,customerTaskSource));

            Task customerTask = customerTaskSource.getTask();

            customerTask.addOnSuccessListener(this, (OnSuccessListener<Customer>) customer -> {

                this.customer = customer;

                CustomerSource selectedSource =
                        customer.getSourceById(selectedSourceId);

                String sourceDescription = describePaymentSource(selectedSource);

                defaultSourceTextView.setText(sourceDescription);

                // Only the pay flow resumes payment; confirmPayment then checks the refreshed
                // customer's default source again and reopens the picker if it is still missing.
                if( requestCode == 56 ){
                    confirmPayment();
                }

                setCommunicatingProgress(false);
            });

            customerTask.addOnFailureListener(this, e -> {
                setCommunicatingProgress(false);
                Log.w(TAG,"onFailure: ",e);
            });
        }
    }

    /**
     * Builds two labels from the selected plan, so selectedPlan and customerInfo must both be set:
     * nickname plus formatted price, and nickname plus discount text.
     */
    public final void updatePlanLabels() {
        PlanDetails planDetails = selectedPlan.getValue();

        StringBuilder planLabel = new StringBuilder();
        String nickname = AppDatabases.toDisplayName(planDetails.getNickname());

        String planPrice = AppDatabases.formatAmount(planDetails.getPrice(),Currency.getInstance((customerInfo.getCurrency() != null ? customerInfo.getCurrency() : "mxn").toUpperCase()));
        planLabel.append(nickname).append(" ").append(planPrice);

        StringBuilder discountLabel = new StringBuilder();
        // A plan without a discount yields the nickname followed by a single space.
        String discount = planDetails.getDiscount() != null ? planDetails.getDiscount() : "";
        discountLabel.append(nickname).append(" ").append(discount);

        billingProductPlanTextView.setText(planLabel.toString());
        selectedPaymentPlanTextView.setText(discountLabel);
    }

    /**
     * Shows the plan price plus fee in the account's currency; with a price of 29900 and a fee of
     * 5000 the formatted amount is built from 34900.
     */
    public final void updateTotalAmount() {
        String totalString = AppDatabases.formatAmount(selectedPlan.getValue().getPrice() + fee,Currency.getInstance((customerInfo.getCurrency() != null ? customerInfo.getCurrency() : "mxn").toUpperCase()));
        totalAmountTextView.setText(totalString);
    }

    /**
     * Called by PlanListDialog; the labels and total are recomputed with the current fee.
     */
    @Override
    public void onPlanSelected(Map.Entry<String, PlanDetails> selectedPlan) {
        this.selectedPlan = selectedPlan;
        updatePlanLabels();
        updateTotalAmount();
    }

    // endregion

    // region Helper methods

    public final void showConfirmationDialog(Context context, String title, String msg, String okText, String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // The dialog cannot be dismissed by tapping outside or back, so the user must press one of
        // the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(okText,okListener)
                .setNegativeButton(cancelText,null);
        // Stored in a field so onDestroy can dismiss it if it is still open.
        confirmationDialog = builder.create();

        confirmationDialog.show();
    }

    /**
     * Returns the text for the payment method cell and updates the brand icon as a side effect;
     * any source that is not a card, or a null one, hides the icon and returns the select payment
     * method prompt.
     */
    public final String describePaymentSource(CustomerSource source) {
        if (source != null && "card".equals(source.getSourceType())) {
            StringBuilder paymentLabel = new StringBuilder();
            paymentMethodsBrandImageView.setVisibility(View.VISIBLE);
            // A card source is either a Card or a Source whose type model is card data; both paths
            // build brand name, the ending_in string and the last four digits.
            if(source.asCard() != null) {
                Card card = source.asCard();
                paymentMethodsBrandImageView.setImageDrawable(getResources().getDrawable(CARD_BRAND_ICONS.get(card.getBrand())));
                return paymentLabel.append(AppDatabases.getCardBrandName(this,card.getBrand())).append(getResources().getString(R.string.ending_in)).append(card.getLast4()).toString();
            } else if (source.asSource() != null) {
                // The cast assumes a source of type "card" always carries SourceCardData as its
                // type model.
                SourceCardData sourceCardData = (SourceCardData) source.asSource().getSourceTypeModel();
                paymentMethodsBrandImageView.setImageDrawable(getResources().getDrawable(CARD_BRAND_ICONS.get(sourceCardData.getBrand())));
                return paymentLabel.append(AppDatabases.getCardBrandName(this,sourceCardData.getBrand())).append(getResources().getString(R.string.ending_in)).append(sourceCardData.getLast4()).toString();
            }
        }
        // Reached for non-card sources, a null source, and a card source that is neither a Card
        // nor a Source.
        paymentMethodsBrandImageView.setVisibility(View.GONE);
        return getString(R.string.select_payment_method);
    }

    /**
     * Shows or hides the spinner and asks for the options menu to be rebuilt.
     */
    public final void setCommunicatingProgress(boolean communicating) {
        progressBar.setVisibility(communicating ? View.VISIBLE : View.GONE);
        supportInvalidateOptionsMenu();
    }

    // endregion

    // region Lifecycle methods

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed first.
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.dismiss();
        }
        // The session started in refreshCustomerData is ended here, but only if one was started.
        if (customerSession != null) {
            CustomerSession.endCustomerSession();
        }
    }

    // endregion
}
