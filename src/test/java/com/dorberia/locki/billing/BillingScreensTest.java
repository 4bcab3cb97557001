/*
 * Drives each billing screen under Robolectric from the intent the previous screen started, so the
 * extras each screen passes are tested along with it. The static helpers are shared with
 * BillingRulesTest. ana() and beto() sign in and go through PaymentsActivity to CustomerActivity,
 * saveCard() fills in and saves AddCardActivity, and row(), texts() and dialogs() read the screen
 * as pipe-joined strings. setUp loads the stub seed and runs Lottie inline, and tearDown drains
 * delayed looper work. Activity results are handed back by hand with receiveResult, because each
 * activity is built on its own.
 */
package com.dorberia.locki.billing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.locki.R;
import com.dorberia.locki.activities.AddCardActivity;
import com.dorberia.locki.activities.ChargeActivity;
import com.dorberia.locki.activities.ChargesActivity;
import com.dorberia.locki.activities.CustomerActivity;
import com.dorberia.locki.activities.KeychainActivity;
import com.dorberia.locki.activities.PaymentMethodActivity;
import com.dorberia.locki.activities.PaymentsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.novoda.merlin.MerlinService;
import com.stripe.android.Stripe;

import billing.model.Clan;
import billing.model.PaymentPlace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Executor;

import seed.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The eight billing jobs, each from the screen before it with the extras it passes. */
@RunWith(RobolectricTestRunner.class)
public class BillingScreensTest {

    @Before
    public void setUp() {
        Seed.load("stubs/seed.json");
        lottieOnMainThread();
    }

    @After
    public void tearDown() {
        endTest();
    }

    // region helpers

    /** Lottie parses the status dialogs' raw files at once, not on its own threads. */
    static void lottieOnMainThread() {
        // Casting the method reference to Executor makes an executor that runs every task
        // synchronously on the calling thread.
        com.airbnb.lottie.LottieTask.EXECUTOR = (Executor) Runnable::run;
    }

    /** Lets a shown Snackbar time out (Robolectric drops its pending timeout between tests) and ButterKnife's click debounce re-enable. */
    static void endTest() {
        // Advances four seconds of simulated time on the main looper, running every task posted
        // with a delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    static void idle() {
        // Runs only the tasks already due on the main looper; delayed tasks need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and idle() then runs
     * whatever it posted before the test reads its views.
     */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 2000 pixels makes the RecyclerView create its
        // child views without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // getChildAt uses the child index. That index equals the adapter position only while the
        // list is unscrolled and the wanted rows fit within the 2000-pixel height.
        return list.getChildAt(position);
    }

    /** The visible texts under a view, joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view adds nothing, not even from its children, so only what a user
        // could see is collected.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                // Buttons and other TextView subclasses count too. Each text ends with a pipe, so
                // a row with a single text reads like "Torre Robles|".
                out.append(((TextView) view).getText()).append('|');
            }
            // Children are visited depth-first in index order, so the joined string follows the
            // order of the view tree.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** The texts of the dialogs showing now. */
    static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs remain in the shown list, so the isShowing check filters them out.
            if (dialog.isShowing()) {
                out.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    /** Signs in and taps the place on PaymentsActivity launched with that user's clan. */
    static Intent customerIntent(String email, String password, String placeId, String clanId) {
        // The sign-in comes before PaymentsActivity is launched, so the screen opens for the
        // signed-in user.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        HashMap<String, Clan> clans = new HashMap<>();
        // The map keyed by place id is the hashMap extra for PaymentsActivity. It holds only the
        // requested place, and the helper taps row 0 as that place.
        clans.put(placeId, new Clan(clanId));
        PaymentsActivity payments = launch(PaymentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentsActivity.class).putExtra("hashMap", clans));
        row(payments.mRecyclerView, 0).performClick();
        idle();
        // Returns the intent started for the tapped row, which the callers launch as
        // CustomerActivity.
        return shadowOf(payments).getNextStartedActivity();
    }

    static CustomerActivity ana() {
        // Opens place-robles, whose customer starts with no cards in these tests.
        return launch(CustomerActivity.class, customerIntent("ana@example.com", "ana12345", "place-robles", "clan-robles"));
    }

    static CustomerActivity beto() {
        // Opens place-cedros, whose customer already has two cards and a subscription shown.
        return launch(CustomerActivity.class, customerIntent("beto@example.com", "beto12345", "place-cedros", "clan-cedros"));
    }

    /** AddCardActivity as PaymentMethodActivity opens it, with the card typed in and saved. */
    static AddCardActivity saveCard(String number, String expiry, String name) {
        // Always uses acct_robles as the connected account and 123 as the CVC, which fits the
        // tests that run from ana().
        return saveCard(launch(AddCardActivity.class,
                AddCardActivity.createIntent(RuntimeEnvironment.getApplication(), "acct_robles")),
                number, expiry, "123", name);
    }

    /** Types the card into the open form and taps save. */
    static AddCardActivity saveCard(AddCardActivity addCard, String number, String expiry, String cvc, String name) {
        addCard.mCardNumberEditText.setText(number);
        addCard.mExpiryDateEditText.setText(expiry);
        addCard.mCvcEditText.setText(cvc);
        addCard.mCardholderFormEditText.setText(name);
        // Save is a menu item, so it is clicked through the activity's options menu, and idle()
        // then runs the work it queued.
        shadowOf(addCard).clickMenuItem(R.id.action_save);
        idle();
        return addCard;
    }

    // endregion

    @Test
    public void paymentsListsThePlacesWithAnActiveAccountAndOpensTheCustomer() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a real MerlinService binder so that a bindService call for that component gets
        // a binder back under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MerlinService.class),
                Robolectric.setupService(MerlinService.class).onBind(null));
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "ana12345");
        KeychainActivity keychain = launch(KeychainActivity.class, KeychainActivity.createIntent(app));
        // The payments menu item starts PaymentsActivity, and that intent is launched next.
        shadowOf(keychain).clickMenuItem(R.id.action_payments);

        PaymentsActivity payments = launch(PaymentsActivity.class, shadowOf(keychain).getNextStartedActivity());

        // place-pinos has no connected account, so only Torre Robles is listed.
        assertEquals(1, payments.adapter.getItemCount());
        assertEquals("Torre Robles|", texts(row(payments.mRecyclerView, 0)));
        assertEquals(View.GONE, payments.mEmptyLinearLayout.getVisibility());
        row(payments.mRecyclerView, 0).performClick();
        idle();
        Intent next = shadowOf(payments).getNextStartedActivity();
        assertEquals(CustomerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("place-robles", next.getStringExtra("placeId"));
        assertEquals("clan-robles", next.getStringExtra("clanId"));
        assertEquals("Depto 3", next.getStringExtra("clanName"));
        // PaymentPlace arrives as a Serializable extra carrying the connected account, the
        // customer and the billing products.
        PaymentPlace place = (PaymentPlace) next.getSerializableExtra("paymentPlace");
        assertEquals("acct_robles", place.getConnectedAccount());
        assertEquals("cus_ana", place.getCustomer());
        assertEquals("Acceso", place.getBillingProducts().get("prod_acceso").getName());
    }

    @Test
    public void customerShowsTheSelectPromptPastDueMonthlyPlanAndTotal() {
        CustomerActivity customer = ana();

        assertEquals("Selecciona un método de pago", customer.defaultSourceTextView.getText().toString());
        // With no default card there is no brand icon, only the prompt text.
        assertEquals(View.GONE, customer.paymentMethodsBrandImageView.getVisibility());
        assertEquals(View.VISIBLE, customer.billingProducts.getVisibility());
        assertEquals(View.GONE, customer.subscriptions.getVisibility());
        assertEquals(View.GONE, customer.upToDate.getVisibility());
        assertEquals("Acceso", customer.billingProductNameTextView.getText().toString());
        assertEquals("Mensual $299.00", customer.billingProductPlanTextView.getText().toString());
        assertEquals("$50.00", customer.pastDueTextView.getText().toString());
        // The total is the plan price plus the past-due amount: 299.00 + 50.00 = 349.00.
        assertEquals("$349.00", customer.totalAmountTextView.getText().toString());
    }

    @Test
    public void planDialogListsPlansByIntervalAndPickingOneUpdatesPlanDiscountAndTotal() {
        CustomerActivity customer = ana();

        customer.findViewById(R.id.payment_plan).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) customer.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView plans = dialog.getView().findViewById(R.id.plan_list_recyclerView);
        // Plans are listed monthly first, then yearly, and the yearly row carries its discount
        // label.
        assertEquals("Mensual |", texts(row(plans, 0)));
        assertEquals("Anual -2 meses|", texts(row(plans, 1)));
        row(plans, 1).performClick();
        idle();

        // 2,990.00 is ten months at 299.00, matching the two-month discount. The total becomes
        // 2,990.00 + 50.00 past due = 3,040.00.
        assertEquals("Anual $2,990.00", customer.billingProductPlanTextView.getText().toString());
        assertEquals("Anual -2 meses", customer.selectedPaymentPlanTextView.getText().toString());
        assertEquals("$3,040.00", customer.totalAmountTextView.getText().toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void payAsksForACardFirstThenShowsTheDeclineAndOnceAcceptedSubscribes() {
        CustomerActivity customer = ana();

        customer.findViewById(R.id.pay_button).performClick();
        // With no card chosen, pay starts PaymentMethodActivity for a result and passes the
        // place's connected account.
        ShadowActivity.IntentForResult methods = shadowOf(customer).getNextStartedActivityForResult();
        assertEquals(PaymentMethodActivity.class.getName(), methods.intent.getComponent().getClassName());
        assertEquals("acct_robles", methods.intent.getStringExtra("stripe_account"));

        Stripe.setAccepting(true);
        // The card is saved on its own AddCardActivity, and its id is fed back as if it had been
        // chosen in PaymentMethodActivity.
        String card = shadowOf(saveCard("4242424242424242", "12/30", "Ana López")).getResultIntent().getStringExtra("new_card");
        // receiveResult hands the result straight to the customer screen, which then attempts the
        // payment with that card.
        shadowOf(customer).receiveResult(methods.intent, Activity.RESULT_OK,
                new Intent().putExtra("selected_payment_method", card));
        idle();
        assertEquals("Visa terminada en 4242", customer.defaultSourceTextView.getText().toString());
        assertTrue(dialogs().contains("Tu tarjeta fue rechazada."));
        assertFalse(customer.currentDialog.a.isShowing());
        // After the decline, the products section stays visible so the customer can pay again.
        assertEquals(View.VISIBLE, customer.billingProducts.getVisibility());

        d.h.d.q.g_2.setAccepting(true);
        customer.findViewById(R.id.pay_button).performClick();
        // Five seconds of looper time let delayed work finish before the dialog and the
        // subscription list are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(dialogs().contains("Pago realizado|Recibimos tu pago. ¡Gracias!"));
        assertEquals(View.VISIBLE, customer.subscriptions.getVisibility());
        // startsWith is used because the row holds more texts after the plan name and price.
        assertTrue(texts(row(customer.mRecyclerView, 0)).startsWith("Suscripción Mensual|$299.00|"));
    }

    @Test
    public void cancelAndReactivateAfterConfirmingThroughTheBillingServer() {
        CustomerActivity customer = beto();
        assertEquals("Visa terminada en 4242", customer.defaultSourceTextView.getText().toString());
        assertEquals(View.VISIBLE, customer.paymentMethodsBrandImageView.getVisibility());
        assertEquals(View.VISIBLE, customer.subscriptions.getVisibility());

        // Neither charges, so neither is declined.
        row(customer.mRecyclerView, 0).findViewById(R.id.cancel_subscription).performClick();
        assertTrue(dialogs().contains("¿Cancelar la suscripción?"));
        // The cancel tap only shows a confirmation; the change happens after the positive button
        // is pressed.
        customer.confirmationDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        View subscription = row(customer.mRecyclerView, 0);
        assertEquals(View.VISIBLE, subscription.findViewById(R.id.cancelled_subscription_linearLayout).getVisibility());
        // A cancelled subscription keeps its row but switches to the cancelled layout, which shows
        // the day it ends.
        assertEquals("1 de abril de 2020", ((TextView) subscription.findViewById(R.id.cancels_on_textView)).getText().toString());

        subscription.findViewById(R.id.reactivate_subscription).performClick();
        // Reactivation goes through the same confirmation dialog before the active layout returns.
        customer.confirmationDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, row(customer.mRecyclerView, 0).findViewById(R.id.active_subscription_linearLayout).getVisibility());
    }

    @Test
    public void paymentHistoryListsNewestFirstAndOpensTheCharge() {
        CustomerActivity customer = ana();
        customer.findViewById(R.id.payment_history).performClick();
        ChargesActivity charges = launch(ChargesActivity.class, shadowOf(customer).getNextStartedActivity());

        // Rows are ordered newest charge first.
        assertEquals("LOCKI ACCESO|$299.00|1 de marzo de 2020|", texts(row(charges.mRecyclerView, 0)));
        assertEquals("LOCKI ACCESO|$299.00|1 de febrero de 2020|", texts(row(charges.mRecyclerView, 1)));
        row(charges.mRecyclerView, 0).performClick();
        Intent next = shadowOf(charges).getNextStartedActivity();
        assertEquals("ch_ana_1", next.getStringExtra("paymentId"));

        // ChargeActivity is launched from the exact intent ChargesActivity started, so what it
        // shows comes from the extras that screen set.
        ChargeActivity charge = launch(ChargeActivity.class, next);
        assertEquals("LOCKI ACCESO", charge.descriptorTextView.getText().toString());
        assertEquals("$299.00", charge.amountTextView.getText().toString());
        assertEquals("1 de marzo de 2020", charge.dateTextView.getText().toString());
        assertEquals("Visa terminada en 4242", charge.cardTextView.getText().toString());
        assertEquals(View.VISIBLE, charge.brandImageView.getVisibility());
    }

    @Test
    public void paymentMethodsListsTheCardsAndSaveMakesTheSelectedOneDefault() {
        CustomerActivity customer = beto();
        customer.findViewById(R.id.payment_method).performClick();
        ShadowActivity.IntentForResult request = shadowOf(customer).getNextStartedActivityForResult();
        PaymentMethodActivity methods = launch(PaymentMethodActivity.class, request.intent);

        assertEquals(2, methods.adapter.getItemCount());
        // The default card starts selected, and tapping row 1 moves the selection before saving.
        assertTrue(row(methods.mRecyclerView, 0).isSelected());
        assertFalse(row(methods.mRecyclerView, 1).isSelected());
        row(methods.mRecyclerView, 1).performClick();
        shadowOf(methods).clickMenuItem(R.id.action_save);
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(methods).getResultCode());
        assertEquals("src_beto_mc", shadowOf(methods).getResultIntent().getStringExtra("selected_payment_method"));
        // The result is forwarded by hand so the customer screen shows the newly selected card.
        shadowOf(customer).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(methods).getResultIntent());
        idle();
        assertEquals("MasterCard terminada en 4444", customer.defaultSourceTextView.getText().toString());
    }

    @Test
    public void addCardCreatesAttachesAndReturnsTheNewDefaultCard() {
        CustomerActivity customer = ana();
        Stripe.setAccepting(true);

        // A MasterCard number is used so the new default can be told apart from the Visa text seen
        // elsewhere.
        AddCardActivity addCard = saveCard("5555555555554444", "08/29", "Ana López");

        // A successful save finishes the activity with RESULT_OK and puts the new card's id in
        // new_card.
        assertTrue(addCard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addCard).getResultCode());
        String card = shadowOf(addCard).getResultIntent().getStringExtra("new_card");
        // refreshCustomerData reloads the customer. This shows the card was attached and made the
        // default, not only returned.
        customer.refreshCustomerData();
        idle();
        assertEquals("MasterCard terminada en 4444", customer.defaultSourceTextView.getText().toString());
        assertEquals(card, customer.customer.getDefaultSource());
    }
}
