/*
 * Lists gold referrals in a RecyclerView and turns each row into a set of launchers. Binding fills
 * name, mobile, a location or a fixed fallback, and the date with time, then attaches click
 * listeners. The delete icon forwards the entry id to a registered listener, but only for
 * referrals dated in the current calendar month. The request icon opens RequestPDTeamActivity, and
 * six business rows each open ActivityPdRequestTeamByBusiness with a different Business extra.
 * Every launch uses the stored context with FLAG_ACTIVITY_NEW_TASK and passes the referral's name
 * and mobile number.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityPdRequestTeamByBusiness;
import com.garmedor.activities.RequestPDTeamActivity;
import com.garmedor.model.GoldReferralListResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class GoldReferralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<GoldReferralListResponse.GoldReferrelList> items = new ArrayList<>();
    /**
     * Optional; while it is null, a delete click on a current-month referral does nothing.
     */
    private OnReferralDeleteListener deleteListener;
    /**
     * Used by click handlers to start activities and show the toast, so it must stay usable for as
     * long as rows can be tapped.
     */
    private Context context;

    public GoldReferralAdapter(Context context, ArrayList<GoldReferralListResponse.GoldReferrelList> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * May be called after rows are bound, because each delete click reads this field at click
     * time.
     */
    public void setDeleteListener(OnReferralDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row indexes, so they identify positions rather than referrals.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gold_referal_raw, parent, false);
        return new GoldReferralViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof GoldReferralViewHolder) {

            GoldReferralViewHolder vHolder = (GoldReferralViewHolder) holder;
            GoldReferralListResponse.GoldReferrelList item = items.get(position);

            vHolder.nameText.setText(item.getName());
            vHolder.mobileText.setText(item.getMobile());

            // A null or empty location shows the fixed NRI text, and the leading space is part of
            // that text.
            if (item.getLocation() != null && !item.getLocation().isEmpty()) {
                vHolder.countryText.setText(item.getLocation());
            } else {
                vHolder.countryText.setText(" NRI");
            }

            // Here the date is passed untrimmed, and the output keeps hours and minutes after the
            // day, month and year.
            vHolder.dateTimeText.setText(AppUtils.convertDateFormat(item.getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy HH:mm"));

            // Listeners are set anew on every bind and capture this row's item, so a recycled view
            // always acts on the entry it currently shows.
            vHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // Year and month come from the same timestamp, formatted twice with
                        // single-field patterns and then parsed as integers; MM yields a
                        // zero-padded month such as 03, which parseInt reads as 3.
                        String strYear = AppUtils.convertDateFormat(item.getDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy");
                        String strMonth = AppUtils.convertDateFormat(item.getDate(), "yyyy-MM-dd'T'HH:mm:ss", "MM");

                        int iCurrYear = Calendar.getInstance().get(Calendar.YEAR);
                        // Calendar.MONTH counts from zero, so one is added to match the one-based
                        // MM value: for March, Calendar gives 2, and adding one gives 3.
                        int iCurrMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

                        // only referrals from the current month may be deleted
                        if (iCurrMonth == Integer.parseInt(strMonth) && iCurrYear == Integer.parseInt(strYear)) {
                            if (deleteListener != null) {
                                // The second argument is the referral's id taken from the item,
                                // not the adapter position.
                                deleteListener.onDeleteClick(v, item.getId());
                            }
                        } else {
                            // A refused delete only shows a short toast, and the listener is not
                            // called.
                            Toast.makeText(context, "Only allow current month referral to deleted!!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Any exception from converting or parsing the date is printed, and the
                        // click then does nothing more.
                        e.printStackTrace();
                    }


                }
            });

            vHolder.requestButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work when the stored context is not
                    // an Activity; the referral's name and mobile go under the referralname and
                    // referralmobile keys.
                    context.startActivity(new Intent(context, RequestPDTeamActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("referralname", item.getName())
                            .putExtra("referralmobile", item.getMobile()));
                }
            });

            vHolder.insLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each business row opens the same screen; only the Business extra differs,
                    // and it also receives the referral's name and mobile number (the screen sends
                    // MobileNo as the request's referralmobile, as ReferralAdapter's rows pass it).
                    context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("Business", "NewBusiness")
                            .putExtra("Name", item.getName())
                            .putExtra("MobileNo", item.getMobile()));
                }
            });

            // This row and the four after it repeat the insLayout pattern, differing only in the
            // Business value: Investment, Loan, PortfolioDoctor, RE and WBC.
            vHolder.investmentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("Business", "Investment")
                            .putExtra("Name", item.getName())
                            .putExtra("MobileNo", item.getMobile()));
                }
            });


            vHolder.loanLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("Business", "Loan")
                            .putExtra("Name", item.getName())
                            .putExtra("MobileNo", item.getMobile()));
                }
            });


            vHolder.pdLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("Business", "PortfolioDoctor")
                            .putExtra("Name", item.getName())
                            .putExtra("MobileNo", item.getMobile()));
                }
            });


            vHolder.reLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("Business", "RE")
                            .putExtra("Name", item.getName())
                            .putExtra("MobileNo", item.getMobile()));
                }
            });


            vHolder.wbcLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("Business", "WBC")
                            .putExtra("Name", item.getName())
                            .putExtra("MobileNo", item.getMobile()));
                }
            });
        }
    }

    public class GoldReferralViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView nameText, dateTimeText, mobileText, countryText;
        /**
         * These are private, but the adapter can still read them because the holder is an inner
         * class.
         */
        private AppCompatImageView deleteButton, requestButton;
        /**
         * Six tappable rows, one for each Business value sent to ActivityPdRequestTeamByBusiness.
         */
        private LinearLayout insLayout, investmentLayout, loanLayout, wbcLayout, pdLayout, reLayout;

        public GoldReferralViewHolder(View v) {
            super(v);

            nameText = v.findViewById(R.id.txtName);
            dateTimeText = v.findViewById(R.id.txtDateTime);
            mobileText = v.findViewById(R.id.txtMobileNo);
            countryText = v.findViewById(R.id.txtCountry);
            deleteButton = v.findViewById(R.id.imgDelete);
            requestButton = v.findViewById(R.id.imgRequest);
            insLayout = v.findViewById(R.id.ll_ins);
            investmentLayout = v.findViewById(R.id.ll_investment);
            loanLayout = v.findViewById(R.id.ll_loan);
            wbcLayout = v.findViewById(R.id.ll_wbc);
            pdLayout = v.findViewById(R.id.ll_pd);
            reLayout = v.findViewById(R.id.ll_re);
        }
    }

    /**
     * Implemented by the owner of the list; as called by this adapter, the int argument carries
     * the referral's id and the view is the tapped delete icon.
     */
    public interface OnReferralDeleteListener {
        void onDeleteClick(View v, int position);
    }

}
