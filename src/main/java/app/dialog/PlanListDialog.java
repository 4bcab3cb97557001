/*
 * Presents a bottom sheet of billing plans ordered by interval and reports the one tapped.
 * PlanAdapter copies the "plans" argument, a serialized HashMap of PlanDetails, into the dialog's
 * plans list of map entries and sorts it. Rows show each plan's formatted nickname and discount,
 * and taps read the entry back from that same list by position. The listener comes from the parent
 * fragment or else the host context, is cleared in onDetach, and receives the whole entry, key
 * included.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.dorberia.locki.utils.AppDatabases;

import billing.model.PlanDetails;

import com.dorberia.locki.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanListDialog extends BottomSheetDialogFragment {

    public static final String TAG = PlanListDialog.class.getSimpleName();
    public PlanSelectListener listener;
    public List<Map.Entry<String, PlanDetails>> plans;

    public static PlanSelectListener getListener(PlanListDialog dialog) {
        return dialog.listener;
    }

    public static List<Map.Entry<String, PlanDetails>> getPlans(PlanListDialog dialog) {
        return dialog.plans;
    }

    public interface PlanSelectListener {
        void onPlanSelected(Map.Entry<String, PlanDetails> plan);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // Whichever host is chosen must implement PlanSelectListener, or the cast throws
        // ClassCastException.
        if (parent != null) {
            listener = (PlanSelectListener) parent;
        } else {
            listener = (PlanSelectListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.plan_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The value under "plans" must be a HashMap; any other Serializable fails this cast with
        // ClassCastException, and a missing arguments bundle throws before that.
        recyclerView.setAdapter(new PlanAdapter((HashMap) getArguments().getSerializable("plans")));
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        public final TextView planText;

        public PlanViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_plan_list_dialog_item, parent,false));
            planText = itemView.findViewById(butterknife.R.id.text);

            planText.setOnClickListener(view -> {
                if (getListener(PlanListDialog.this) != null) {
                    getListener(PlanListDialog.this)
                            .onPlanSelected(getPlans(PlanListDialog.this).get(getAdapterPosition()));
                    PlanListDialog.this.dismiss();
                }
            });
        }
    }

    public class PlanAdapter extends RecyclerView.Adapter<PlanViewHolder> {

        public PlanAdapter(HashMap<String, PlanDetails> plans) {
            // Entries go into a fresh ArrayList because a HashMap has no usable order to sort or
            // index by position.
            PlanListDialog.this.plans = new ArrayList<>();
            PlanListDialog.this.plans.addAll(plans.entrySet());
            // Sorts ascending by interval, so intervals 12, 1 and 3 come out as 1, 3, 12.
            // Collections.sort is stable, so equal intervals keep the map's unspecified iteration
            // order, and Integer.compare avoids the overflow a subtraction could hit.
            Collections.sort(PlanListDialog.this.plans, (first, second) -> Integer.compare(first.getValue().getInterval(), second.getValue().getInterval()));
        }

        @Override
        public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlanViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(PlanViewHolder holder, int position) {
            PlanDetails plan = plans.get(position).getValue();
            // A null discount appends nothing but the space stays: if toDisplayName yields Monthly
            // and there is no discount, the row reads "Monthly ".
            holder.planText.setText(new StringBuilder()
                    .append(AppDatabases.toDisplayName(plan.getNickname()))
                    .append(" ")
                    .append(plan.getDiscount() != null ? plan.getDiscount() : "")
                    .toString());
        }

        @Override
        public int getItemCount() {
            int size = 0;
            // A null plans list is caught here, logged, and treated as zero rows.
            try {
                size = plans.size() == 0 ? 0 : plans.size();
            } catch (Exception e) {
                Log.w(TAG, "getItemCount: ", e);
            }

            return size;
        }
    }
}
