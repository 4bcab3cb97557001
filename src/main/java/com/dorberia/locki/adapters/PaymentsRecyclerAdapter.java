/*
 * Shows places by name and reports which one was tapped. The entries are shared with the caller,
 * not copied. onCreateViewHolder takes the OnPlaceSelectedListener from the parent's context, and
 * each row shows its entry's value. A tap looks up the entry by the row's current position and
 * passes on both the id and the name.
 */
package com.dorberia.locki.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.locki.R;

import java.util.List;
import java.util.Map;

/**
 * Lists places by name (entries of place id to place name). The context that creates the rows
 * must implement OnPlaceSelectedListener, which hears the tapped place.
 */
public class PaymentsRecyclerAdapter extends RecyclerView.Adapter<PaymentsRecyclerAdapter.PlaceViewHolder> {

    public List<Map.Entry<String, String>> places;
    public OnPlaceSelectedListener listener;

    public PaymentsRecyclerAdapter(List<Map.Entry<String, String>> places) {
        this.places = places;
    }

    @NonNull
    @Override
    public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken again for every new row; a context that does not implement OnPlaceSelectedListener
        // throws ClassCastException here.
        listener = (OnPlaceSelectedListener) parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payments_list_item, parent, false);
        return new PlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
        holder.placeName.setText(places.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public interface OnPlaceSelectedListener {
        void onPlaceSelected(String placeId, String placeName);
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        public final TextView placeName;

        public PlaceViewHolder(@NonNull View itemView) {
            super(itemView);
            placeName = itemView.findViewById(R.id.place_name_textView);
            itemView.setOnClickListener(view -> {
                // The entry is found from the row's position at tap time, so it follows rows that
                // moved since binding.
                Map.Entry<String, String> place = places.get(getAdapterPosition());
                listener.onPlaceSelected(place.getKey(), place.getValue());
            });
        }
    }
}
