/*
 * Lists recommended mutual fund schemes with name, category and the figures from getCAGR_Per,
 * getAMU and the period getters. Each row expands or collapses two cards when its header is
 * tapped. Expanded rows are kept as positions in expandedRows: bind reads the set, and the click
 * listener changes it. setSchemes swaps the list and clears the set, because the stored positions
 * refer to the old list.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.MFRecommendedSchemeListResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RecommendedSchemeAdapter extends RecyclerView.Adapter<RecommendedSchemeAdapter.RecommendedSchemeViewHolder> {

    private ArrayList<MFRecommendedSchemeListResponse.SchemeList> schemes;
    /**
     * Positions of expanded rows, shared by bind and the listeners. A position missing from the
     * set means collapsed, so every row starts collapsed.
     */
    private final Set<Integer> expandedRows = new HashSet<>();

    public RecommendedSchemeAdapter(ArrayList<MFRecommendedSchemeListResponse.SchemeList> schemes, Context context) {
        this.schemes = schemes;
    }

    public void setSchemes(ArrayList<MFRecommendedSchemeListResponse.SchemeList> schemes) {
        this.schemes = schemes;
        // Clearing the set here makes every row of the new list start collapsed, instead of
        // opening whatever rows now sit at the old open positions.
        expandedRows.clear();
        notifyDataSetChanged();
    }

    public class RecommendedSchemeViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView schemeName, subtitle, cagr, amu, oneYear, threeYear, fiveYear, sinceInspection;
        public CardView card1, card2;
        public RelativeLayout toggleLayout;

        public RecommendedSchemeViewHolder(View view) {
            super(view);
            schemeName = view.findViewById(R.id.txt_scheme);
            subtitle = view.findViewById(R.id.sub_txt);
            card1 = view.findViewById(R.id.ll1);
            card2 = view.findViewById(R.id.ll2);
            toggleLayout = view.findViewById(R.id.relativeLayout1);

            cagr = view.findViewById(R.id.txt_cagr);
            amu = view.findViewById(R.id.txt_amu);
            oneYear = view.findViewById(R.id.txt_one);
            threeYear = view.findViewById(R.id.txt_threeyear);
            fiveYear = view.findViewById(R.id.txt_fiveyear);
            sinceInspection = view.findViewById(R.id.txt_sinceinspection);
        }
    }

    @Override
    public RecommendedSchemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mf_recommended_scheme_list, parent, false);

        return new RecommendedSchemeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecommendedSchemeViewHolder holder, int position) {
        final MFRecommendedSchemeListResponse.SchemeList schemeList = schemes.get(position);

        holder.schemeName.setText(schemeList.getSchemeName());
        holder.subtitle.setText(schemeList.getCategory());

        holder.cagr.setText(String.valueOf(schemeList.getCAGR_Per()));
        // The AMU value is shown with a " Cr" suffix.
        holder.amu.setText(String.valueOf(schemeList.getAMU()) + " Cr");
        holder.oneYear.setText(String.valueOf(schemeList.getOneYear()));
        holder.threeYear.setText(String.valueOf(schemeList.getThreeYear()));
        holder.fiveYear.setText(String.valueOf(schemeList.getFiveYear()));
        holder.sinceInspection.setText(String.valueOf(schemeList.getSinceInspection()));

        // The cards are reset in bind from this row's own state, so a recycled row shows its own state.
        boolean open = expandedRows.contains(position);
        holder.card1.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.card2.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.schemeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? R.drawable.baseline_keyboard_arrow_up_24 : R.drawable.baseline_keyboard_arrow_down_24, 0);
        holder.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so the toggle
                // hits the right entry even if rows have moved since. NO_POSITION means the holder
                // has no place in the adapter right now, so the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The views are updated directly, without a notify call, so only this row changes.
                // For example, tapping row 3 when the set is empty adds 3, shows both cards and
                // switches the arrow to up; tapping it again removes 3 and reverses all of that.
                if (expandedRows.contains(pos)) {
                    expandedRows.remove(pos);
                    holder.card1.setVisibility(View.GONE);
                    holder.card2.setVisibility(View.GONE);
                    holder.schemeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    expandedRows.add(pos);
                    holder.card1.setVisibility(View.VISIBLE);
                    holder.card2.setVisibility(View.VISIBLE);
                    holder.schemeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return schemes.size();
    }
}
