/*
 * Shows a customer's payment sources as a selectable list and reports delete requests. The caller
 * fills the list through the constructor or addSources and marks the default with selectSource.
 * Taps change selectedIndex inside the adapter, while deletion is left to the
 * OnDeleteSourceListener, which onCreateViewHolder takes from the parent's context. Every change
 * redraws all rows with notifyDataSetChanged.
 */
package com.dorberia.locki.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.locki.R;
import com.dorberia.locki.views.CardView;
import com.stripe.android.model.CustomerSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a customer's sources as CardView rows, the one at selectedIndex checked. Tapping a row
 * selects it; a row's menu offers to delete its source. The context that creates the rows must
 * implement OnDeleteSourceListener.
 */
public class CardsRecyclerAdapter extends RecyclerView.Adapter<CardsRecyclerAdapter.CardViewHolder> {

    /**
     * A copy of the list given, so the activity can clear and refill it from the customer's own.
     */
    public List<CustomerSource> sources;
    /**
     * -1 when no row is selected.
     */
    public int selectedIndex = -1;
    /**
     * The customer's default source, which a row's menu may not delete.
     */
    public String defaultSourceId;
    public OnDeleteSourceListener listener;

    public CardsRecyclerAdapter(List<CustomerSource> sources) {
        this.sources = new ArrayList<>(sources);
    }

    public void addSources(CustomerSource[] newSources) {
        // Appends after the existing rows without checking for duplicates; selectedIndex keeps its
        // number, so the same row stays checked.
        sources.addAll(Arrays.asList(newSources));
        notifyDataSetChanged();
    }

    /**
     * Selects the row of the customer's default source, which the callers pass, and keeps its id
     * as defaultSourceId. An id not listed clears the selection.
     */
    public void selectSource(String sourceId) {
        defaultSourceId = sourceId;
        selectedIndex = -1;
        // The loop does not stop at a match, so with a duplicated id the last matching row wins.
        // sourceId must not be null, since equals is called on it. Example: sources A, B, C and id
        // "B" give selectedIndex 1.
        for (int i = 0; i < sources.size(); i++) {
            if (sourceId.equals(sources.get(i).getId())) {
                selectedIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken again for every new row; a context that does not implement the interface throws
        // ClassCastException here.
        listener = (OnDeleteSourceListener) parent.getContext();
        return new CardViewHolder((CardView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cards_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        holder.cardView.setCustomerSource(sources.get(position));
        holder.cardView.setSelected(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    public interface OnDeleteSourceListener {
        /**
         * willActuallyDelete is false for the default source, which stays.
         */
        void onDeleteSource(CustomerSource source, boolean willActuallyDelete);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        public final CardView cardView;

        public CardViewHolder(@NonNull CardView cardView) {
            super(cardView);
            this.cardView = cardView;
            cardView.setOnClickListener(view -> {
                // getAdapterPosition is -1 (NO_POSITION) while the row is being laid out again,
                // which reads as no selection. The full redraw unchecks the row that was checked
                // before.
                selectedIndex = getAdapterPosition();
                notifyDataSetChanged();
            });
            cardView.mIconImageView.setOnClickListener(view -> {
                PopupMenu menu = new PopupMenu(view.getContext(), view);
                menu.getMenu().add(R.string.delete_card);
                menu.setOnMenuItemClickListener(item -> {
                    // The position is read when the menu item is tapped, not when the row was
                    // bound, so the source matches the row's current place.
                    CustomerSource source = sources.get(getAdapterPosition());
                    // Example: with default "B", deleting B reports false and deleting A reports
                    // true. Before selectSource runs, defaultSourceId is null, so every source
                    // reports true.
                    listener.onDeleteSource(source, !source.getId().equals(defaultSourceId));
                    return true;
                });
                menu.show();
            });
        }
    }
}
