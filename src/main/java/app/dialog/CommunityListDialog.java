/*
 * Shows a bottom sheet listing Member entries and reports the one the user taps. onAttach picks
 * the receiver, which is the parent fragment if there is one and the host context otherwise.
 * onViewCreated builds a CommunityAdapter from the "places" argument list, and the adapter stores
 * that list in the dialog's communities field, which row click handlers read back by position. A
 * tap forwards the Member to the listener and dismisses the sheet, and onDetach clears the
 * listener so later taps do nothing.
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

import billing.model.Member;

import com.dorberia.locki.R;

import java.util.ArrayList;

public class CommunityListDialog extends BottomSheetDialogFragment {

    public static final String TAG = CommunityListDialog.class.getSimpleName();
    public CommunitySelectListener listener;
    public ArrayList<Member> communities;

    public static CommunitySelectListener getListener(CommunityListDialog dialog) {
        return dialog.listener;
    }

    public static ArrayList<Member> getCommunities(CommunityListDialog dialog) {
        return dialog.communities;
    }

    public interface CommunitySelectListener {
        void onCommunitySelected(Member community);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // Whichever host is chosen must implement CommunitySelectListener, or the cast throws
        // ClassCastException during attach.
        if (parent != null) {
            listener = (CommunitySelectListener) parent;
        } else {
            listener = (CommunitySelectListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.community_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Requires arguments holding a parcelable ArrayList under "places"; with no arguments
        // bundle, getArguments() returns null and this line throws.
        recyclerView.setAdapter(new CommunityAdapter(getArguments().getParcelableArrayList("places")));
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach so a click arriving after detach finds no listener and
        // neither reports nor dismisses.
        listener = null;
        super.onDetach();
    }

    public class CommunityViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;

        public CommunityViewHolder(LayoutInflater inflater, ViewGroup parent) {
                super(inflater.inflate(R.layout.fragment_community_list_dialog_item, parent,false));
            nameText = itemView.findViewById(butterknife.R.id.text);

            // The Member is looked up at click time from the holder's current adapter position
            // rather than captured at bind time, so a recycled holder reports the row it now
            // shows.
            nameText.setOnClickListener(view -> {
                if (getListener(CommunityListDialog.this) != null) {
                    getListener(CommunityListDialog.this)
                            .onCommunitySelected(getCommunities(CommunityListDialog.this).get(getAdapterPosition()));
                    CommunityListDialog.this.dismiss();
                }
            });
        }
    }

    public class CommunityAdapter extends RecyclerView.Adapter<CommunityViewHolder> {

        public CommunityAdapter(ArrayList<Member> communities) {
            CommunityListDialog.this.communities = communities;
        }

        @Override
        public CommunityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommunityViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(CommunityViewHolder holder, int position) {
            holder.nameText.setText(communities.get(position).getName());
        }

        @Override
        public int getItemCount() {
            int size = 0;
            // If communities is null, the NullPointerException is caught and logged, and the list
            // shows zero rows.
            try {
                size = communities.size() == 0 ? 0 : communities.size();
            } catch (Exception e) {
                Log.w(TAG, "getItemCount: ", e);
            }

            return size;
        }
    }
}
