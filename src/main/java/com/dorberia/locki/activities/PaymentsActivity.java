/*
 * Lists the places from the passed clan map whose connected account is active and holds a customer
 * id for that place's clan, then opens CustomerActivity for the place the user picks. For each
 * place, onCreate starts three database reads and joins them with whenAll. loadPlaceData turns
 * each joined result into a true or false check and records a PaymentPlace for each place that
 * qualifies. Once every check has finished, the list is filled, and the empty view appears if
 * nothing qualified. onPlaceSelected reads the account id, products and clan name, and
 * openCustomerActivity stores them on the PaymentPlace before starting CustomerActivity.
 */
package com.dorberia.locki.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorberia.locki.R;
import com.dorberia.locki.adapters.PaymentsRecyclerAdapter;

import app.callbacks.PaymentsEntry;
import com.dorberia.locki.utils.AppDatabases;
import billing.model.Clan;
import billing.model.PaymentPlace;
import billing.model.Product;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import d.h.d.m.a_2;
import d.h.d.m.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentsActivity extends AppCompatActivity implements
        PaymentsRecyclerAdapter.OnPlaceSelectedListener {

    public static final String TAG = PaymentsActivity.class.getSimpleName();

    /**
     * Backing list of the adapter. Entries are added only in the final success listener, one per
     * qualifying place.
     */
    public List<Map.Entry<String, String>> places;
    /**
     * Maps place id to the place name read in loadPlaceData. A place is added once its reads
     * succeed, whether or not it qualifies.
     */
    public HashMap<String, String> connectedAccounts;
    /**
     * Holds an entry only for places whose check came out true. openCustomerActivity later adds
     * the account id and products to it.
     */
    public HashMap<String, PaymentPlace> paymentPlaces;
    /**
     * Comes from the "hashMap" extra and is keyed by place id. Each value's getClan() is the clan
     * id used in the database paths.
     */
    public HashMap<String, Clan> clans;
    /**
     * Grows together with placeIds, one item per place, so the same index refers to the same place
     * in both lists.
     */
    public ArrayList<Task<Boolean>> pendingChecks;
    public ArrayList<String> placeIds;
    public RecyclerView.Adapter adapter;
    public FirebaseDatabase database;
    @BindView(R.id.payments_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.payments_progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.empty_payments_linear_layout)
    public LinearLayout mEmptyLinearLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, R.color.colorAccent));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
        progressBar.setVisibility(View.VISIBLE);

        Intent intent = getIntent();

        clans = (HashMap<String, Clan>) intent.getSerializableExtra("hashMap");
        places = new ArrayList<>();
        connectedAccounts = new HashMap<>();
        paymentPlaces = new HashMap<>();
        new HashMap<>();
        pendingChecks = new ArrayList<>();
        placeIds = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PaymentsRecyclerAdapter(places);
        mRecyclerView.setAdapter(adapter);
        database = AppDatabases.getDatabase();
        for (Map.Entry<String, Clan> entry : clans.entrySet()) {
            // The completion source is only ever given a result, true or false, and never an
            // exception. So a failed read for one place drops that place instead of failing the
            // whole list.
            final TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
            // getPlaceDataTask for getting place's name
            Task<a_2> placeNameTask = AppDatabases.readValue(database
                    .a()
                    .h(getString(R.string.places_key))
                    .h(entry.getKey())
                    .h(getString(R.string.name_key)));

            // getPlaceDataTask for getting query for checking stripe activation
            Task<a_2> placeActivatedTask = AppDatabases.readValue(database
                    .a()
                    .h(getString(R.string.places_key))
                    .h(entry.getKey())
                    .h("connected_account")
                    .h("active"));

            // getPlaceDataTask for getting query for customer
            Task<a_2> placeCustomerIdTask = AppDatabases.readValue(database
                    .a()
                    .h(getString(R.string.places_key))
                    .h(entry.getKey())
                    .h("connected_account")
                    .h("customers")
                    .h(entry.getValue().getClan())
                    .h("id"));

            // getPlaceDataTask for getting Task object announcing multiple tasks finishing
            Task<Void> loadPlaceDataTask = AppDatabases.whenAll(placeNameTask, placeActivatedTask, placeCustomerIdTask);

            // Runs only when all three reads succeeded. If any read fails, the failure listener
            // below resolves the check as false.
            loadPlaceDataTask.addOnSuccessListener(this, aVoid -> {
                loadPlaceData(placeNameTask, placeActivatedTask, placeCustomerIdTask, entry, taskCompletionSource, aVoid);
            });

            loadPlaceDataTask.addOnFailureListener(this, e -> {
                onPlaceDataFailed(taskCompletionSource, e);
            });
            pendingChecks.add(taskCompletionSource.getTask());
            placeIds.add(entry.getKey());
        }

        // Completes once every place check has finished
        final Task<Void> getPlaceNamesTask = AppDatabases.whenAllList(pendingChecks);

        // Triggered upon successful completion of all tasks (place name fetches)
        getPlaceNamesTask.addOnSuccessListener(this, aVoid -> {

            // Only checks that resolved true get a PaymentsEntry, which is built with the check's
            // position in pendingChecks; that position matches placeIds. With results true, false,
            // true, entries are added for positions 0 and 2.
            for (Task<Boolean> check : pendingChecks) {
                int checkId = pendingChecks.indexOf(check);

                boolean test = check.getResult();
                if (test) {
                    places.add(new PaymentsEntry(PaymentsActivity.this, checkId));
                }
            }
            // INVISIBLE keeps the bar's layout space. The empty layout is shown only when no place
            // qualified.
            progressBar.setVisibility(View.INVISIBLE);
            adapter.notifyDataSetChanged();
            mEmptyLinearLayout.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
        });

        // Cancelled or failed listener for place name fetches
        getPlaceNamesTask.addOnFailureListener(this, e -> {
            // Because every check only ever receives a result, this path is separate from any
            // single place failing. It still hides progress and shows the empty view.
            progressBar.setVisibility(View.INVISIBLE);
            mEmptyLinearLayout.setVisibility(View.VISIBLE);
            Log.w(TAG, "getPlacesData: ", e);
        });
    }

    /**
     * Converts the three finished reads into a name, an active flag and a customer id. A place
     * qualifies only with a non-empty customer id and an active flag that is exactly true; a
     * missing flag counts as false. For example, active true with customer id "" resolves false,
     * and no PaymentPlace is made.
     */
    public void loadPlaceData(Task<a_2> placeNameTask, Task<a_2> placeActivatedTask,
                              Task<a_2> placeCustomerIdTask, Map.Entry<String, Clan> entry,
                              TaskCompletionSource<Boolean> taskCompletionSource, Void aVoid) {
        String placeName = d.h.d.m.x.y0.q.a_2.b(placeNameTask.getResult().a.a.getValue(), String.class);
        Boolean placeActivated = d.h.d.m.x.y0.q.a_2.b(placeActivatedTask.getResult().a.a.getValue(), Boolean.class);
        String placeCustomerId = d.h.d.m.x.y0.q.a_2.b(placeCustomerIdTask.getResult().a.a.getValue(), String.class);

        connectedAccounts.put(entry.getKey(), placeName);
        if (placeCustomerId != null && !placeCustomerId.isEmpty() && placeActivated != null && placeActivated) {
            PaymentPlace paymentPlace = new PaymentPlace(placeName, placeCustomerId);
            paymentPlaces.put(entry.getKey(), paymentPlace);
            taskCompletionSource.setResult(true);
        } else {
            taskCompletionSource.setResult(false);
        }
    }

    /**
     * Logs the failure and resolves the check as false, so the aggregate wait over pendingChecks
     * can still complete.
     */
    public static void onPlaceDataFailed(TaskCompletionSource<Boolean> taskCompletionSource, Exception e) {
        Log.w(TAG, "getPlaceData: ", e);
        taskCompletionSource.setResult(false);
    }


    /**
     * Expects placeId to be a key of clans, since its clan id builds the clan-name path. The
     * products path is passed as a single slash-separated segment. A failure only logs; the user
     * sees nothing.
     */
    @Override
    public void onPlaceSelected(String placeId, String placeName) {

        // getPlaceDataTask for retrieving the place's Stripe connected account id
        Task<a_2> connectedAccountIdQuery = AppDatabases.readValue(database
                .a()
                .h(getString(R.string.places_key))
                .h(placeId)
                .h("connected_account")
                .h("id"));

        // getPlaceDataTask for retrieving billing_products
        Task<a_2> productsQuery = AppDatabases.readValue(database
                .a()
                .h(getString(R.string.places_key))
                .h(placeId)
                .h("connected_account/billing/products"));

        Clan mClan = clans.get(placeId);
        String clanId = mClan.getClan();

        // getPlaceDataTask for retrieving clan name
        Task<a_2> clanNameQuery = AppDatabases.readValue(database
                .a()
                .h(getString(R.string.places_key))
                .h(placeId).h("clans")
                .h(clanId)
                .h("name"));

        Task<Void> allTasks = AppDatabases.whenAll(connectedAccountIdQuery, productsQuery, clanNameQuery);

        allTasks.addOnSuccessListener(PaymentsActivity.this, aVoid -> {

            openCustomerActivity(connectedAccountIdQuery, clanNameQuery, placeId, productsQuery, placeName, aVoid);
        });
        allTasks.addOnFailureListener(PaymentsActivity.this, e -> {
            Log.e(TAG, "getPlaceData: exception ", e);
        });
    }

    /**
     * Relies on paymentPlaces having an entry for placeId, which exists only for places whose
     * check was true. Each item from the products result's b() is converted to a Product and keyed
     * by its c(). A repeated key keeps the last Product. The updated PaymentPlace travels to
     * CustomerActivity as the "paymentPlace" extra.
     */
    public void openCustomerActivity(Task<a_2> connectedAccountIdQuery, Task<a_2> clanNameQuery,
                                     String placeId, Task<a_2> productsQuery, String placeName, Void aVoid) {
        String connectedAccountId = d.h.d.m.x.y0.q.a_2.b(connectedAccountIdQuery.getResult().a.a.getValue(), String.class);
        String clanName = d.h.d.m.x.y0.q.a_2.b(clanNameQuery.getResult().a.a.getValue(), String.class);

        paymentPlaces.get(placeId).setConnectedAccount(connectedAccountId);
        HashMap<String, Product> productsMap = new HashMap<>();
        for (a_2 productSnapshot : productsQuery.getResult().b()) {
            Product mProduct = d.h.d.m.x.y0.q.a_2.b(productSnapshot.a.a.getValue(), Product.class);
            productsMap.put(productSnapshot.c(), mProduct);
        }
        paymentPlaces.get(placeId).setBillingProducts(productsMap);
        Intent intent = new Intent(PaymentsActivity.this,
                CustomerActivity.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("clanId", clans.get(placeId).getClan());
        intent.putExtra("clanName", clanName);
        intent.putExtra("placeName", placeName);
        intent.putExtra("paymentPlace", paymentPlaces.get(placeId));
        startActivity(intent);
    }
}
