/*
 * Shows one card per command in a RecyclerView and routes taps on those cards either to a listener
 * on the hosting context or to a customer screen. The lists data, placeIds, productIds and clans
 * are parallel and read by the same adapter position. Each position gets one of three view types:
 * 1 when the clan's access rule denies access, 2 when the product's keychain entry is inactive,
 * and 0 otherwise. Type 0 gets a key card with one or two action buttons. Types 1 and 2 share an
 * error card. The error card's button runs four asynchronous reads, bundles their results into a
 * PaymentPlace and starts CustomerActivity, with a progress flag raised and lowered around the
 * reads.
 */
package app.cards.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.locki.R;
import com.dorberia.locki.activities.CustomerActivity;

import app.binding.CardItemBinding;
import app.binding.PlanCardBinding;
import billing.model.AccessRule;
import billing.model.Clan;
import billing.model.Command;
import billing.model.PaymentPlace;
import billing.model.KeychainEntry;
import billing.model.Product;
import com.dorberia.locki.utils.AppDatabases;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.grantland.widget.AutofitLayout;
import me.grantland.widget.AutofitTextView;

/**
 * Adapter whose hosting context must be an Activity implementing both listener interfaces below.
 * Holders cast the context to each listener when they are built, and the error button also casts
 * it to Activity.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    // Log tag
    public static String getTag() {
        // Tag passed to Log.e when the combined reads behind the error button fail.
        return "g";
    }

    /**
     * Implemented by the hosting context and called from notifyKeyAction. buttonLocation is
     * "elementary" or "middle", and actionName is that action's getName() value, not its display
     * label.
     */
    public interface KeyButtonListener {
        void onKeyButtonClick(String keyId, String productId, String placeId, String buttonLocation,
                              String actionName);
    }

    /**
     * Gets true when the error button starts its reads. Gets false after CustomerActivity is
     * launched or after any of the reads fails.
     */
    public interface ProgressListener {
        void onProgressChanged(boolean loading);
    }

    /**
     * Command entries whose keys are passed on as keyId. Index i here, in placeIds, productIds and
     * clans must describe the same card, or taps and bindings mix data from different cards.
     */
    public List<Map.Entry<String, Command>> data;
    public List<String> placeIds;
    public List<String> productIds;
    public List<Clan> clans;
    /**
     * Keyed by the id from Clan.getClan(). A clan with no entry counts as having access.
     */
    public Map<String, AccessRule> clanAccess;
    /**
     * Keyed by product id. A product with no entry counts as active.
     */
    public Map<String, KeychainEntry> productStatus;

    public Context context;
    public ProgressListener progressListener;
    public KeyButtonListener keyButtonListener;

    /**
     * Replaced each time an error card is inflated, so it only ever holds the most recently
     * created binding.
     */
    public CardItemBinding errorCardBinding;
    /**
     * Like errorCardBinding, this holds only the latest key card binding.
     */
    public PlanCardBinding keyCardBinding;
    public d.h.d.m.FirebaseDatabase database;

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public PlanCardBinding keyCard;
        public CardItemBinding errorCard;
        public app.holder.RootHolder binding;

        public TextView nameView;
        public TextView descriptionView;
        public TextView errorNameView;
        public TextView errorTitleView;
        public TextView errorDescriptionView;
        public Button elementaryButton;
        public Button middleButton;
        public Button errorButton;
        public ImageView errorIconView;
        public AutofitLayout middleLayout;

        /**
         * Fills only the fields for the binding's own card type, so the other type's view fields
         * stay null. onBindViewHolder therefore branches on the binding's class before it touches
         * any of them.
         */
        public CardViewHolder(final app.holder.RootHolder binding) {
            super(binding.getRoot());
            this.binding = binding;
            if (binding instanceof PlanCardBinding) {
                keyCard = (PlanCardBinding) binding;
                nameView = keyCard.subtitleText;
                descriptionView = keyCard.titleText;
                elementaryButton = keyCard.actionButton;
                middleButton = keyCard.secondaryButton;
                middleLayout = keyCard.contentLayout;

                // Both key buttons are wired once here, and each tap looks up the holder's current
                // adapter position, so a recycled holder acts on whichever row it now shows.
                elementaryButton.setOnClickListener(this::onElementaryClick);
                middleButton.setOnClickListener(this::onMiddleClick);
            } else if (binding instanceof CardItemBinding) {
                errorCard = (CardItemBinding) binding;
                errorNameView = errorCard.subtitleText;
                errorTitleView = errorCard.priceText;
                errorDescriptionView = errorCard.titleText;
                errorIconView = errorCard.iconImage;
                errorButton = errorCard.actionButton;

                errorButton.setOnClickListener(this::onErrorButtonClick);
            }

            database = AppDatabases.getDatabase();
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            // Failing these casts throws at holder creation, so a context that lacks either
            // interface fails as soon as the first card is created, not on the first tap.
            try {
                progressListener = (ProgressListener) CardAdapter.this.context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement OnActionButtonClickListener");
            }

            try {
                keyButtonListener = (KeyButtonListener) CardAdapter.this.context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement OnKeyButtonClickListener");
            }
        }

        public void onErrorButtonClick(View view) {
            // Show progress while the customer data loads
            progressListener.onProgressChanged(true);
            // The place id and clan id come from the parallel lists at this holder's current
            // position. The clan id also selects the access rule whose name is later sent as
            // clanName.
            String placeId = CardAdapter.this.placeIds.get(getAdapterPosition());
            String clanId = CardAdapter.this.clans.get(getAdapterPosition()).getClan();
            AccessRule access = CardAdapter.this.clanAccess.get(clanId);
            // Four independent reads start at once. Each is passed a chain built from the places
            // key string resource, the place id and further keys: the name key for the place name,
            // connected_account/customers/clanId/id for the customer id, connected_account/id for
            // the account id, and connected_account/billing/products for the products.
            Task placeNameTask = AppDatabases.readValue(database.a()
                    .h(CardAdapter.this.context.getString(R.string.places_key)).h(placeId)
                    .h(CardAdapter.this.context.getString(R.string.name_key)));
            Task customerIdTask = AppDatabases.readValue(database.a()
                    .h(CardAdapter.this.context.getString(R.string.places_key)).h(placeId)
                    .h("connected_account").h("customers").h(clanId).h("id"));
            Task connectedAccountIdTask = AppDatabases.readValue(database.a()
                    .h(CardAdapter.this.context.getString(R.string.places_key)).h(placeId)
                    .h("connected_account").h("id"));
            Task productsDTask = AppDatabases.readValue(database.a()
                    .h(CardAdapter.this.context.getString(R.string.places_key)).h(placeId)
                    .h("connected_account/billing/products"));
            Activity activity = (Activity) CardAdapter.this.context;
            // openCustomer runs only if all four reads succeed, and it then reads every task's
            // result directly.
            Task allTasks = AppDatabases.whenAll(placeNameTask, customerIdTask, connectedAccountIdTask,
                    productsDTask);
            // Both listeners are registered with the activity, so the Task API detaches them when
            // that activity stops and neither callback runs afterwards.
            allTasks.addOnSuccessListener(activity, (OnSuccessListener<Void>) aVoid -> openCustomer(placeNameTask, customerIdTask,
                    connectedAccountIdTask, productsDTask, placeId, clanId, access, aVoid));
            // Any single failed read lands here. The error is logged, the progress flag is cleared
            // and no screen opens.
            allTasks.addOnFailureListener(activity, e -> {
                Log.e(CardAdapter.getTag(), "onFailure: ", e);
                progressListener.onProgressChanged(false);
            });
        }

        public void onElementaryClick(View view) {
            this.notifyKeyAction("elementary",
                    CardAdapter.this.data.get(getAdapterPosition()).getValue().getActions().getElementary().getName());
        }

        /**
         * The middle action can be null in the data, but onBindViewHolder hides the middle layout
         * in that case, so this handler is only reachable for cards that have one.
         */
        public void onMiddleClick(View view) {
            this.notifyKeyAction("middle",
                    CardAdapter.this.data.get(getAdapterPosition()).getValue().getActions().getMiddle().getName());
        }

        /**
         * Collects the ids at the current position from three parallel lists and hands them to the
         * context's listener, together with the button location and action name.
         */
        public final void notifyKeyAction(String buttonLocation, String actionName) {
            String keyId = CardAdapter.this.data.get(getAdapterPosition()).getKey();
            String productID = CardAdapter.this.productIds.get(getAdapterPosition());
            String placeID = CardAdapter.this.placeIds.get(getAdapterPosition());

            keyButtonListener.onKeyButtonClick(keyId, productID, placeID, buttonLocation, actionName);
        }

        /**
         * Runs on success of the combined task. requireNonNull throws if any task result is null,
         * and each raw value is converted to a String through the same helper.
         */
        public void openCustomer(Task placeNameTask, Task customerIdTask, Task connectedAccountIdTask, Task productsDTask, String placeId, String clanId, AccessRule access, Void aVoid) {
            String placeName = d.h.d.m.x.y0.q.a_2.b(((d.h.d.m.a_2) Objects.requireNonNull(placeNameTask.getResult())).a.a.getValue(), String.class);
            String customer = d.h.d.m.x.y0.q.a_2.b(((d.h.d.m.a_2) Objects.requireNonNull(customerIdTask.getResult())).a.a.getValue(), String.class);
            String connectedAccountId = d.h.d.m.x.y0.q.a_2.b(((d.h.d.m.a_2) Objects.requireNonNull(connectedAccountIdTask.getResult())).a.a.getValue(), String.class);

            HashMap<String, Product> dProducts = new HashMap<>();
            // Each child of the products result becomes one map entry: the child's c() value is
            // the key and its value is converted to a Product. An empty products result leaves the
            // map empty.
            Iterable<d.h.d.m.a_2> data = ((d.h.d.m.a_2) Objects.requireNonNull(productsDTask.getResult())).b();

            for (d.h.d.m.a_2 element : data) {
                Product product = d.h.d.m.x.y0.q.a_2.b(element.a.a.getValue(), Product.class);
                dProducts.put(element.c(), product);
            }
            // PaymentPlace goes into the Intent as a single extra, so the type must be Parcelable
            // or Serializable for this putExtra overload to apply.
            PaymentPlace paymentPlace = new PaymentPlace(placeName, customer, connectedAccountId, dProducts);

            Intent intent = new Intent(CardAdapter.this.context, CustomerActivity.class);
            intent.putExtra("placeId", placeId);
            intent.putExtra("clanId", clanId);
            intent.putExtra("clanName", access.getName());
            intent.putExtra("placeName", placeName);
            intent.putExtra("paymentPlace", paymentPlace);
            CardAdapter.this.context.startActivity(intent);
            // Cleared only after startActivity has been called, so the progress indicator covers
            // the whole chain from click to launch.
            progressListener.onProgressChanged(false);
        }
    }

    /**
     * Stores the lists and maps by reference without copying them, so later changes the caller
     * makes to these collections show up at the next bind.
     */
    public CardAdapter(List<String> placeIds,
                       List<String> productIds,
                       List<Map.Entry<String, Command>> data,
                       List<Clan> clans,
                       Map<String, AccessRule> clanAccess,
                       Context context,
                       SharedPreferences settings,
                       SharedPreferences configuration,
                       Map<String, KeychainEntry> productStatus) {
        this.data = data;
        this.placeIds = placeIds;
        this.productIds = productIds;
        this.clans = clans;
        this.clanAccess = clanAccess;
        this.context = context;
        this.productStatus = productStatus;
    }

    /**
     * Swaps in new collections but leaves the context as it is and does not notify the
     * RecyclerView. A caller has to request a refresh afterwards for the new rows to appear.
     */
    public void setData(List<String> placeIds, List<String> productIds, List<Map.Entry<String, Command>> data, List<Clan> clans, Map<String, AccessRule> clanAccess, Map<String, KeychainEntry> productStatus) {
        this.data = data;
        this.placeIds = placeIds;
        this.productIds = productIds;
        this.clans = clans;
        this.clanAccess = clanAccess;
        this.productStatus = productStatus;
    }

    @NonNull
    @Override
    public CardAdapter.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // missingId always holds the id of the view about to be looked up. When a lookup returns
        // null, the nested checks stop and the exception names that id. For example, if only
        // middle_button is absent from key_card, the message ends with the resource name of
        // middle_button.
        app.holder.RootHolder binding;
        int missingId;
        switch (viewType) {
            // Type 0 is the normal key card. Its binding needs all seven child views and a
            // CardView root, because the root view is cast to CardView.
            case 0:
                View keyItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.key_card, parent, false);
                // Look up the key card views; the first missing one is reported
                missingId = R.id.elementary_autoFitLayout;
                AutofitLayout elementaryLayout = (AutofitLayout) keyItemView.findViewById(R.id.elementary_autoFitLayout);
                if (elementaryLayout != null) {
                    missingId = R.id.elementary_button;
                    Button elementaryButton = (Button) keyItemView.findViewById(R.id.elementary_button);
                    if (elementaryButton != null) {
                        missingId = R.id.enabled_linear_layout;
                        LinearLayout enabledLayout = (LinearLayout) keyItemView.findViewById(R.id.enabled_linear_layout);
                        if (enabledLayout != null) {
                            missingId = R.id.key_description_textView;
                            AutofitTextView keyDescriptionView = (AutofitTextView) keyItemView.findViewById(R.id.key_description_textView);
                            if (keyDescriptionView != null) {
                                missingId = R.id.key_name_textView;
                                AutofitTextView keyNameView = (AutofitTextView) keyItemView.findViewById(R.id.key_name_textView);
                                if (keyNameView != null) {
                                    missingId = R.id.middle_autoFitLayout;
                                    AutofitLayout middleLayout = (AutofitLayout) keyItemView.findViewById(R.id.middle_autoFitLayout);
                                    if (middleLayout != null) {
                                        missingId = R.id.middle_button;
                                        Button middleButton = (Button) keyItemView.findViewById(R.id.middle_button);
                                        if (middleButton != null) {
                                            keyCardBinding = new PlanCardBinding((CardView) keyItemView, elementaryLayout,
                                                    elementaryButton, enabledLayout, keyDescriptionView, keyNameView,
                                                    middleLayout, middleButton);
                                            binding = keyCardBinding;
                                            // Leaving the switch here skips the throw below. Any
                                            // null lookup falls out of the nested ifs and reaches
                                            // that throw.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String keyResourceName = keyItemView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(keyResourceName));
            // Types 1 and 2 inflate the same error_card layout. What tells them apart is the text
            // and tint that onBindViewHolder applies.
            case 1:
            case 2:
                View errorItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.error_card, parent, false);
                // Look up the error card views; the first missing one is reported
                missingId = R.id.card_action_button;
                Button cardActionButton = (Button) errorItemView.findViewById(R.id.card_action_button);
                if (cardActionButton != null) {
                    missingId = R.id.error_description_textView;
                    AutofitTextView errorDescriptionView = (AutofitTextView) errorItemView.findViewById(R.id.error_description_textView);
                    if (errorDescriptionView != null) {
                        missingId = R.id.error_icon;
                        ImageView errorIconView = (ImageView) errorItemView.findViewById(R.id.error_icon);
                        if (errorIconView != null) {
                            missingId = R.id.error_linear_layout;
                            LinearLayout errorLayout = (LinearLayout) errorItemView.findViewById(R.id.error_linear_layout);
                            if (errorLayout != null) {
                                missingId = R.id.error_name_textView;
                                AutofitTextView errorNameView = (AutofitTextView) errorItemView.findViewById(R.id.error_name_textView);
                                if (errorNameView != null) {
                                    missingId = R.id.error_title_textView;
                                    AutofitTextView errorTitleView = (AutofitTextView) errorItemView.findViewById(R.id.error_title_textView);
                                    if (errorTitleView != null) {
                                        errorCardBinding = new CardItemBinding((CardView) errorItemView, cardActionButton,
                                                errorDescriptionView, errorIconView, errorLayout, errorNameView,
                                                errorTitleView);
                                        binding = errorCardBinding;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                String errorResourceName = errorItemView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(errorResourceName));
            // getItemViewType only returns 0, 1 or 2, so this branch is reached only for a view
            // type from elsewhere.
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
        return new CardViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CardAdapter.CardViewHolder holder, int position) {
        // The card name is read up front because all three card types display it.
        Map.Entry<String, Command> keyItemElement = this.data.get(position);
        Command keyCard = keyItemElement.getValue();
        String name = keyCard.getName();

        // Branches on the binding class made for the view type. This works only while
        // getItemViewType and the checks in this method agree for the same position.
        if (holder.binding instanceof PlanCardBinding) {
            String description = keyCard.getDescription();
            // The elementary action is required. Its label goes through AppDatabases.toDisplayName
            // before it is shown.
            String elementaryActionName = keyCard.getActions().getElementary().getLabel();

            holder.nameView.setText(name);
            holder.descriptionView.setText(description);
            holder.elementaryButton.setText(AppDatabases.toDisplayName(elementaryActionName));

            // The middle action is optional. Its text and visibility are set in both branches so
            // that a recycled holder does not keep a previous card's middle button.
            if (keyCard.getActions().getMiddle() != null) {
                String middleActionName = keyCard.getActions().getMiddle().getLabel();
                holder.middleButton.setText(AppDatabases.toDisplayName(middleActionName));
                holder.middleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.middleButton.setText("");
                holder.middleLayout.setVisibility(View.GONE);
            }

        } else if (holder.binding instanceof CardItemBinding) {
            //Check subscription status
            String clanId = this.clans.get(position).getClan();
            AccessRule access = clanAccess.get(clanId);
            // A clan whose rule denies access shows the lack-of-payment texts with a neonCarrot
            // tint and no button. If the rule has a status whose isLocki() is false, the
            // description is replaced and the button is shown as a link to the subscription.
            if (access != null && !access.isAccess()) {
                holder.errorIconView.setColorFilter(context.getResources().getColor(R.color.neonCarrot));
                holder.errorNameView.setText(name);
                holder.errorTitleView.setText(R.string.lack_of_payment_title);
                holder.errorDescriptionView.setText(R.string.lack_of_payment_description);
                holder.errorButton.setVisibility(View.GONE);
                if (access.getStatus() != null && !access.getStatus().isLocki()) {
                    holder.errorDescriptionView.setText(R.string.lack_of_locki_payment_description_key);
                    holder.errorButton.setVisibility(View.VISIBLE);
                    holder.errorButton.setText(R.string.see_subscription_key);
                }
                // Returning here means a card with denied access never shows product status, just
                // as getItemViewType returns 1 before it checks the product.
                return;
            }
            //Check product status
            KeychainEntry productEntry = productStatus.get(productIds.get(position));
            // An inactive product shows its entry's own title and description with the error tint.
            // The button stays hidden, so the customer flow cannot start from this card.
            if (productEntry != null && !productEntry.isActive()) {
                holder.errorIconView.setColorFilter(context.getResources().getColor(R.color.error));
                holder.errorNameView.setText(name);
                holder.errorTitleView.setText(productEntry.getTitle());
                holder.errorDescriptionView.setText(productEntry.getDescription());
                holder.errorButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        try {
            // Evaluates to data.size() in every case. If data is null, the exception is caught and
            // the list shows zero cards.
            return (this.data.size() == 0) ? 0 : this.data.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Checks follow the same order as onBindViewHolder. For example, a clan with isAccess() false
     * and an inactive product gives 1, because the product check is never reached.
     */
    @Override
    public int getItemViewType(int position) {
        // Check subscription status
        String clanId = this.clans.get(position).getClan();
        AccessRule access = clanAccess.get(clanId);
        if (access != null && !access.isAccess()) {
            return 1;
        }
        // Check product status
        KeychainEntry productEntry = productStatus.get(productIds.get(position));
        // Only an entry that exists and is inactive gives 2. A missing entry falls through to the
        // key card.
        if (productEntry != null && !productEntry.isActive()) {
            return 2;
        }
        return 0;
    }

}
