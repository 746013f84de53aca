/*
 * Shows referred users in a RecyclerView with name, mobile, country, email and a status label. The
 * status, compared while ignoring case, decides the label color and whether the delete icon is
 * visible. Tapping that icon reports the view and the bound position to a listener set through
 * setListener. Each holder saves the label's layout colors when it is created, so the fallback
 * branch can restore them on recycled rows.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.model.ReferalUserList;

import java.util.ArrayList;

public class ReferralUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setListener is called, and delete taps made before then are ignored.
     */
    private OnReferralUserClickListener listener;
    private ArrayList<ReferalUserList.ReferralUserList> items = new ArrayList<>();
    private Context context;

    public ReferralUserAdapter(Context context, ArrayList<ReferalUserList.ReferralUserList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referal_raw, parent, false);
        return new ReferralUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ReferralUserViewHolder) {

            ReferralUserViewHolder vHolder = (ReferralUserViewHolder) holder;
            ReferalUserList.ReferralUserList item = items.get(position);

            vHolder.nameText.setText("Name : " + item.getName());
            vHolder.mobileText.setText("Mobile No : " + item.getMobileNo());
            vHolder.countryText.setText("Country : " + item.getCountry());
            vHolder.statusText.setText(item.getStatus());


            // Only the email has a null fallback: the prefix stays and a dash replaces the value.
            if (item.getEmailId() != null) {
                vHolder.emailText.setText("Email : " + item.getEmailId());
            } else {
                vHolder.emailText.setText("Email : -");
            }

            // The status must be non-null, because equalsIgnoreCase is called on it directly in
            // every branch test.
            if (item.getStatus().equalsIgnoreCase("pending")) {
                vHolder.statusText.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.orange_dark)));
                vHolder.deleteButton.setVisibility(View.VISIBLE);

            } else if (item.getStatus().equalsIgnoreCase("success") || item.getStatus().equalsIgnoreCase("approved")) {
                vHolder.statusText.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.green_dark_title)));
                vHolder.deleteButton.setVisibility(View.GONE);

            } else if (item.getStatus().equalsIgnoreCase("cancelled")) {
                vHolder.statusText.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.pink_dark_title)));
                vHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                // Unknown statuses restore the colors saved in the holder, undoing any color an
                // earlier bind set on this recycled view.
                vHolder.statusText.setTextColor(vHolder.statusDefaultColors);
                vHolder.deleteButton.setVisibility(View.VISIBLE);
            }

            vHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public class ReferralUserViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView nameText, mobileText, emailText, countryText, statusText;
        private AppCompatImageView deleteButton;
        private ColorStateList statusDefaultColors;

        public ReferralUserViewHolder(View v) {
            super(v);

            nameText = v.findViewById(R.id.txtName);
            mobileText = v.findViewById(R.id.txtMobileNo);
            emailText = v.findViewById(R.id.txtEmail);
            countryText = v.findViewById(R.id.txtCountry);
            statusText = v.findViewById(R.id.txtstatus);
            // This is read before any bind changes the color, so it holds the text colors defined
            // by the layout.
            statusDefaultColors = statusText.getTextColors();
            deleteButton = v.findViewById(R.id.imgDelete);

        }
    }


    /**
     * May be called after rows are bound, since the click handler reads the field only when
     * tapped.
     */
    public void setListener(OnReferralUserClickListener listener) {
        this.listener = listener;
    }

    public interface OnReferralUserClickListener {
        void onItemClick(View v, int position);
    }
}
