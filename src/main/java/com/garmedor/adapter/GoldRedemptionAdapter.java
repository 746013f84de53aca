/*
 * Shows gold redemption requests in a RecyclerView. Each row carries a request number built from
 * the entry id, the gold total, the formatted request date, and a status label. The label's text
 * and color are picked by comparing the status, ignoring case, against two known values, with
 * every other status grouped under one fallback.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.GoldRedemptionListResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GoldRedemptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GoldRedemptionListResponse.GoldRedemptionList> items = new ArrayList<>();

    public GoldRedemptionAdapter(Context context, List<GoldRedemptionListResponse.GoldRedemptionList> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the row index, so it identifies a position, not a redemption request.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gp_redeem_list, parent, false);
        return new GoldRedemptionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are skipped without error.
        if (holder instanceof GoldRedemptionViewHolder) {
            GoldRedemptionViewHolder mHolder = (GoldRedemptionViewHolder) holder;
            GoldRedemptionListResponse.GoldRedemptionList list = items.get(position);

            mHolder.requestNoText.setText("Request No: " + list.getId());
            // Concatenating with an empty string turns the total into text whatever its numeric
            // type.
            mHolder.goldPointText.setText(list.getTotalGold() + "");
            // The request date is trimmed before parsing, so a null date throws; only day, short
            // month name and year are shown.
            mHolder.dateText.setText(AppUtils.convertDateFormat(list.getRequestDate().trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));

            // The null check comes first so a missing status falls through to the last branch
            // instead of throwing; since case is ignored, SUCCESS and success both match, and the
            // label always uses the fixed spelling.
            if (list.getStatus() != null && list.getStatus().equalsIgnoreCase("Success")) {
                mHolder.statusText.setText("Success");
                // Each branch sets both text and color, since a recycled row would otherwise keep
                // the previous entry's color.
                mHolder.statusText.setTextColor(Color.parseColor("#1b5e20"));
            } else if (list.getStatus() != null && list.getStatus().equalsIgnoreCase("Pending")) {
                mHolder.statusText.setText("Pending");
                mHolder.statusText.setTextColor(Color.parseColor("#FFB300"));
            } else {
                // Any status that is null or matches neither known value is shown as Fail.
                mHolder.statusText.setText("Fail");
                mHolder.statusText.setTextColor(Color.parseColor("#bf360c"));
            }
        }
    }

    public class GoldRedemptionViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView requestNoText, goldPointText, statusText, dateText;

        public GoldRedemptionViewHolder(View v) {
            super(v);

            requestNoText = v.findViewById(R.id.txtRequestNo);
            goldPointText = v.findViewById(R.id.txtGoldPoint);
            statusText = v.findViewById(R.id.txtStatus);
            dateText = v.findViewById(R.id.txtdate);


        }
    }

}
