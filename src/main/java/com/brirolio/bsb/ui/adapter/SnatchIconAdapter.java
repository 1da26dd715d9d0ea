/*
 * Shows pdNumber copies of one icon layout. Rows carry no data, so binding does nothing, and the
 * count fixed at construction decides how many icons appear.
 */
package com.brirolio.bsb.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirolio.bsb.R;

/**
 * One icon for each draw the user has made on the lucky treasure today.
 */
public final class SnatchIconAdapter extends RecyclerView.Adapter<SnatchIconAdapter.Holder> {
    private final Activity activity;
    private final int pdNumber;

    public SnatchIconAdapter(Activity activity, int pdNumber) {
        this.activity = activity;
        this.pdNumber = pdNumber;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_snatch_icon, parent, false));
    }

    /**
     * Every row is the same inflated layout, so nothing varies by position.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Fixed for the adapter's life, so a different count needs a new adapter. A count of zero
        // shows no icons.
        return pdNumber;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
