/*
 * Lists plan investments in a RecyclerView, each row showing a summary and up to four detail
 * entries in a bottom section that can be opened and closed. The open or closed state lives on the
 * data item's flag, not in the adapter: tapping the arrow flips the flag and asks for that row to
 * be rebound, and onBindViewHolder reads the flag to pick the arrow icon and the bottom section's
 * visibility. Details fill fixed slots layout1 to layout4 from the first four entries of the
 * item's detail list. Because rows are recycled, each bind sets every slot's visibility again.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.MGainPlusResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MGainPlusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this default with its argument, so a null list would make
     * getItemCount throw.
     */
    private List<MGainPlusResponse.MGainPlusData> planData = new ArrayList<>();

    public MGainPlusAdapter(Context context, List<MGainPlusResponse.MGainPlusData> planData) {
        this.planData = planData;
    }

    @Override
    public int getItemCount() {
        return planData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MGainPlusViewHolder) {
            final MGainPlusViewHolder viewHolder = (MGainPlusViewHolder) holder;
            final MGainPlusResponse.MGainPlusData plusData = planData.get(position);
            // Rows are numbered from one: position 0 reads "1. Investment : " followed by the
            // formatted amount and the rupee sign.
            viewHolder.initialPaid.setText((position + 1) + ". Investment : " + AppUtils.formatAmount(plusData.getAmount()) + " ₹");
            viewHolder.projectName.setText("Project Name : " + plusData.getProjectName());
            viewHolder.totalSqftPurchase.setText("Total Sqft Purchase : " + plusData.getTotalSqftPurchase());
            viewHolder.percentageHolding.setText("Percentage Holding : " + plusData.getPercentageHolding());
            viewHolder.userName.setText("UserName : " + plusData.getUserName());

            // A set flag closes the row, hiding the bottom section and showing ic_up; a clear flag
            // opens it with ic_arrow_down. Each item starts in whichever state its flag holds when
            // the list is handed in.
            if (plusData.isFlag()) {
                viewHolder.arrowImage.setImageResource(R.drawable.ic_up);
                viewHolder.bottomLayout.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                viewHolder.arrowImage.setImageResource(R.drawable.ic_arrow_down);

            }
            // A new listener replaces the old one on every bind. The tap only flips the flag on
            // the data item and requests a rebind of this row through notifyItemChanged; the
            // rebind is what changes the icon and the bottom section.
            viewHolder.arrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plusData.setFlag(!plusData.isFlag());
                    MGainPlusAdapter.this.notifyItemChanged(position);
                }
            });

            // The detail list must not be null. With no detail entries the arrow and the bottom
            // section are both hidden whatever the flag says, so such a row cannot be opened.
            if (plusData.getMGainPlusDetails().size() > 0) {
                viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                if (plusData.getMGainPlusDetails().size() > 0) {
                    viewHolder.layout1.setVisibility(View.VISIBLE);
                    viewHolder.userName1.setText(plusData.getMGainPlusDetails().get(0).getUserName());
                    // Id and amount become text by concatenation with an empty string, and the
                    // percentage gets a "%" suffix, so a percentage of 25 shows as "25%".
                    viewHolder.id1.setText("" + plusData.getMGainPlusDetails().get(0).getMGainPlusId());
                    viewHolder.amount1.setText("" + plusData.getMGainPlusDetails().get(0).getAmount());
                    viewHolder.percentage1.setText(plusData.getMGainPlusDetails().get(0).getPercentage() + "%");
                } else {
                    viewHolder.layout1.setVisibility(View.GONE);
                }
                // Slot n is shown only when the list has at least n entries and hidden otherwise;
                // for example a list of two entries shows layout1 and layout2 and hides layout3
                // and layout4. Hiding is what clears slots a recycled row left visible.
                if (plusData.getMGainPlusDetails().size() > 1) {
                    viewHolder.layout2.setVisibility(View.VISIBLE);
                    viewHolder.userName2.setText(plusData.getMGainPlusDetails().get(1).getUserName());
                    viewHolder.id2.setText("" + plusData.getMGainPlusDetails().get(1).getMGainPlusId());
                    viewHolder.amount2.setText("" + plusData.getMGainPlusDetails().get(1).getAmount());
                    viewHolder.percentage2.setText(plusData.getMGainPlusDetails().get(1).getPercentage() + "%");
                } else {
                    viewHolder.layout2.setVisibility(View.GONE);
                }
                if (plusData.getMGainPlusDetails().size() > 2) {
                    viewHolder.layout3.setVisibility(View.VISIBLE);
                    viewHolder.userName3.setText(plusData.getMGainPlusDetails().get(2).getUserName());
                    viewHolder.id3.setText("" + plusData.getMGainPlusDetails().get(2).getMGainPlusId());
                    viewHolder.amount3.setText("" + plusData.getMGainPlusDetails().get(2).getAmount());
                    viewHolder.percentage3.setText(plusData.getMGainPlusDetails().get(2).getPercentage() + "%");
                } else {
                    viewHolder.layout3.setVisibility(View.GONE);
                }
                // Entries after the fourth have no slot and are not displayed.
                if (plusData.getMGainPlusDetails().size() > 3) {
                    viewHolder.layout4.setVisibility(View.VISIBLE);
                    viewHolder.userName4.setText(plusData.getMGainPlusDetails().get(3).getUserName());
                    viewHolder.id4.setText("" + plusData.getMGainPlusDetails().get(3).getMGainPlusId());
                    viewHolder.amount4.setText("" + plusData.getMGainPlusDetails().get(3).getAmount());
                    viewHolder.percentage4.setText(plusData.getMGainPlusDetails().get(3).getPercentage() + "%");
                } else {
                    viewHolder.layout4.setVisibility(View.GONE);
                }
            } else {
                // The details branch restores arrowLayout to visible, so a recycled row that once
                // had no details shows the arrow again when rebound to a plan with details.
                viewHolder.bottomLayout.setVisibility(View.GONE);
                viewHolder.arrowLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_mgain_plus_raw, parent, false);
        return new MGainPlusViewHolder(v);
    }


    /**
     * Holds every view of a row, looked up once when the row is inflated. The four numbered groups
     * of user name, id, amount and percentage views are filled together with the matching layoutN
     * slot that onBindViewHolder shows or hides.
     */
    public class MGainPlusViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView userName, initialPaid, projectName, totalSqftPurchase, percentageHolding, userName1, id1, amount1, percentage1;
        public AppCompatTextView userName2, id2, amount2, percentage2;
        public AppCompatTextView userName3, id3, amount3, percentage3;
        public AppCompatTextView userName4, id4, amount4, percentage4;
        public ImageView arrowImage;
        public LinearLayout arrowLayout, bottomLayout;
        public LinearLayout layout1, layout2, layout3, layout4;
        public MGainPlusViewHolder(View view) {
            super(view);
            userName = (AppCompatTextView) view.findViewById(R.id.txtUserName);
            projectName = (AppCompatTextView) view.findViewById(R.id.txtProject_Name);
            initialPaid = (AppCompatTextView) view.findViewById(R.id.txtIntialPaid);
            totalSqftPurchase = (AppCompatTextView) view.findViewById(R.id.txt_Total_Sqft_Purchase);
            percentageHolding = (AppCompatTextView) view.findViewById(R.id.txt_Percentage_Holding);
            // arrowLayout is the tap target that toggles the row, and bottomLayout is the section
            // it opens and closes.
            arrowLayout = (LinearLayout) view.findViewById(R.id.llArrow);
            bottomLayout = (LinearLayout) view.findViewById(R.id.llBottom);
            arrowImage = (ImageView) view.findViewById(R.id.imgArraow);

            layout1 = (LinearLayout) view.findViewById(R.id.ll1);
            layout2 = (LinearLayout) view.findViewById(R.id.ll2);
            layout3 = (LinearLayout) view.findViewById(R.id.ll3);
            layout4 = (LinearLayout) view.findViewById(R.id.ll4);
            userName1 = (AppCompatTextView) view.findViewById(R.id.txtUserName1);
            userName2 = (AppCompatTextView) view.findViewById(R.id.txtUserName2);
            userName3 = (AppCompatTextView) view.findViewById(R.id.txtUserName3);
            userName4 = (AppCompatTextView) view.findViewById(R.id.txtUserName4);
            id1 = (AppCompatTextView) view.findViewById(R.id.txtId1);
            id2 = (AppCompatTextView) view.findViewById(R.id.txtId2);
            id3 = (AppCompatTextView) view.findViewById(R.id.txtId3);
            id4 = (AppCompatTextView) view.findViewById(R.id.txtId4);
            amount1 = (AppCompatTextView) view.findViewById(R.id.txtAmount1);
            amount2 = (AppCompatTextView) view.findViewById(R.id.txtAmount2);
            amount3 = (AppCompatTextView) view.findViewById(R.id.txtAmount3);
            amount4 = (AppCompatTextView) view.findViewById(R.id.txtAmount4);
            percentage1 = (AppCompatTextView) view.findViewById(R.id.txtPercentage1);
            percentage2 = (AppCompatTextView) view.findViewById(R.id.txtPercentage2);
            percentage3 = (AppCompatTextView) view.findViewById(R.id.txtPercentage3);
            percentage4 = (AppCompatTextView) view.findViewById(R.id.txtPercentage4);
        }
    }

}
