/*
 * Shows insurance recommendations as expandable rows. The header shows company, plan, category and
 * type. A details section with premium start, maximum cover and claim ratio opens or closes when
 * the row is tapped. Expansion is remembered per adapter position in expandedRows, so binding
 * restores each row's state on a recycled holder, and updateList clears that map when it swaps the
 * data. The right-hand arrow on the plan name follows the state: up when open, down when closed.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.InsuranceRcecomListResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class InsuranceRecomAdapter extends RecyclerView.Adapter<InsuranceRecomAdapter.InsuranceRecomViewHolder> {

    private ArrayList<InsuranceRcecomListResponse.InsuranceList> insuranceList;
    /**
     * Keyed by adapter position. A missing key means collapsed, so a new or cleared map shows
     * every row closed.
     */
    private HashMap<Integer, Boolean> expandedRows;
    private Context context;

    public InsuranceRecomAdapter(ArrayList<InsuranceRcecomListResponse.InsuranceList> insuranceList, Context context) {

        expandedRows = new HashMap<>();
        this.insuranceList = insuranceList;
        this.context = context;
    }


    /**
     * The map must be cleared because its keys are positions. Otherwise a row in the new list
     * would open only because the old row at that index was open.
     */
    public void updateList(ArrayList<InsuranceRcecomListResponse.InsuranceList> insuranceList) {
        this.insuranceList = insuranceList;
        expandedRows.clear();
        notifyDataSetChanged();
    }

    @Override
    public InsuranceRecomAdapter.InsuranceRecomViewHolder onCreateViewHolder(ViewGroup parent,
                                                                             int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_recom_list, parent, false);
        return new InsuranceRecomAdapter.InsuranceRecomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final InsuranceRecomViewHolder holder, final int position) {

        final InsuranceRcecomListResponse.InsuranceList insuranceData = insuranceList.get(position);
        holder.companyText.setText(insuranceData.getCompanyName());
        holder.planNameText.setText(insuranceData.getPlanName());
        holder.categoryText.setText(insuranceData.getCategory());
        // A type of X shows as "X Ins.".
        holder.insuranceTypeText.setText(insuranceData.getInsurance() +" Ins.");

        // Converting to a string avoids TextView's int overload of setText, which treats an int as
        // a string resource id.
        holder.startRateText.setText(String.valueOf(insuranceData.getPrimiumStartRange()));
        holder.maxCoverText.setText(String.valueOf(insuranceData.getMaxCoverUp()));
        holder.claimText.setText(String.valueOf(insuranceData.getClaimSettelmentRatio()));
        // The icon is loaded only when present; otherwise it is cleared.
        if (insuranceData.getImage() != null)
            AppUtils.loadImage(context, holder.iconView, insuranceData.getImage());
        else
            holder.iconView.setImageDrawable(null);

        // Boolean.TRUE.equals treats the null returned for an absent key as collapsed without
        // unboxing it.
        final boolean rowExpanded = Boolean.TRUE.equals(expandedRows.get(position));
        holder.detailsLayout.setVisibility(rowExpanded ? View.VISIBLE : View.GONE);
        // A resource id of 0 leaves the left, top and bottom sides without a drawable.
        holder.planNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, rowExpanded ? R.drawable.ic_action_arrow_up : R.drawable.ic_action_arrow_down_rupees, 0);

        // The handler captures the holder rather than the bound item, so it acts on whichever row
        // the holder shows at tap time.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggling here changes only this holder's views and this row's stored state.
                int pos = holder.getAdapterPosition();
                // pos comes from getAdapterPosition at tap time rather than the bound position, so
                // the toggle is stored under the row's current index.
                if (Boolean.TRUE.equals(expandedRows.get(pos))) {
                    // Storing false keeps the key, and on the next bind this reads the same as an
                    // absent key, which is collapsed.
                    expandedRows.put(pos, false);
                    holder.detailsLayout.setVisibility(View.GONE);
                    holder.planNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_arrow_down_rupees, 0);
                } else {
                    expandedRows.put(pos, true);
                    holder.detailsLayout.setVisibility(View.VISIBLE);
                    holder.planNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_arrow_up, 0);
                }
            }
        });

    }




    @Override
    public int getItemCount() {

        return insuranceList.size();
    }

    /**
     * detailsLayout is the part that is shown or hidden, and rowLayout receives the taps that
     * toggle it.
     */
    public class InsuranceRecomViewHolder extends RecyclerView.ViewHolder {


        public AppCompatImageView iconView;
        public AppCompatTextView planNameText;
        public AppCompatTextView categoryText;
        public AppCompatTextView companyText;
        public AppCompatTextView insuranceTypeText;
        public AppCompatTextView startRateText;
        public AppCompatTextView maxCoverText;
        public AppCompatTextView claimText;
        public LinearLayout detailsLayout;
        public RelativeLayout rowLayout;

        public InsuranceRecomViewHolder(View view) {
            super(view);

            detailsLayout = view.findViewById(R.id.ll1);
            rowLayout = view.findViewById(R.id.singleRow);
            iconView = view.findViewById(R.id.tvIcon);
            startRateText = view.findViewById(R.id.txt_startrate);
            maxCoverText = view.findViewById(R.id.txt_maxcoverup);
            claimText = view.findViewById(R.id.txt_claim);
            planNameText = view.findViewById(R.id.txt_PlanName);
            companyText = view.findViewById(R.id.txt_company);
            insuranceTypeText = view.findViewById(R.id.txt_insurance);
            categoryText = view.findViewById(R.id.txt_Category);

        }
    }

}
