/*
 * Lists mutual fund scheme names, one per row, numbered from 1 by their place in the list. There
 * is a single row type, SchemeViewHolder, and each bind reads the held list by position.
 */
package com.garmedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.PortfolioMFListResponse;

import java.util.ArrayList;

public class PortfolioSchemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced in the constructor by the caller's list, which is held by reference. The context
     * argument is not kept.
     */
    private ArrayList<PortfolioMFListResponse.SchemeList> schemes = new ArrayList<>();


    public PortfolioSchemeAdapter(Context context, ArrayList<PortfolioMFListResponse.SchemeList> schemeLists) {
        this.schemes = schemeLists;
    }

    public class SchemeViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameView;

        public SchemeViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txtName);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mf_raw, parent, false);

        return new SchemeViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SchemeViewHolder) {
            SchemeViewHolder viewHolder = (SchemeViewHolder) holder;
            PortfolioMFListResponse.SchemeList schemeList = schemes.get(position);

            // position counts from 0, so the first scheme shows as "1." followed directly by its
            // name, with no space.
            viewHolder.nameView.setText((position + 1) + "." + schemeList.getName());
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return schemes.size();
    }
}
