/*
 * Shows one month's referrals, each with name, mobile number, location and a formatted date. Each
 * row also has a delete icon and several buttons that open request screens for that referral.
 * Deleting removes the row at once and sends the delete to the server through Retrofit; the reply
 * only decides whether a success dialog or an error toast appears. Every open button starts an
 * activity with the referral's name and mobile number, and the business buttons add a Business
 * value naming the kind of request. setReferrals replaces the list and redraws all rows.
 */
package com.garmedor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityPdRequestTeamByBusiness;
import com.garmedor.activities.RequestPDTeamActivity;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.model.DeleteReferralResponse;
import com.garmedor.model.ReferrlListByMonthResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.ReferralViewHolder> {

    /**
     * Bound and changed in place: delete clicks remove entries from this same list. The
     * constructor stores the passed list itself, so the caller's list shrinks too.
     */
    private ArrayList<ReferrlListByMonthResponse.GoldReferrelList> referrals;
    private Context context;
    /**
     * Hold the latest delete call and its parsed reply; each delete overwrites them.
     */
    private Call<DeleteReferralResponse> deleteCall;
    private DeleteReferralResponse deleteResponse;
    /**
     * At most one success dialog is kept; showing a new one closes any still on screen.
     */
    private Dialog successDialog;

    public class ReferralViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameView;
        public AppCompatTextView mobileView;
        public AppCompatTextView countryView;
        public AppCompatTextView dateTimeView;

        private AppCompatImageView deleteButton;
        private AppCompatImageView requestButton;


        private LinearLayout insuranceLayout;
        private LinearLayout loanLayout;
        private LinearLayout investmentLayout;
        private LinearLayout pdLayout;
        private LinearLayout reLayout;
        private LinearLayout wbcLayout;

        public ReferralViewHolder(View itemView) {
            super(itemView);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.txtName);
            dateTimeView = (AppCompatTextView) itemView.findViewById(R.id.txtDateTime);
            mobileView = (AppCompatTextView) itemView.findViewById(R.id.txtMobileNo);
            countryView = (AppCompatTextView) itemView.findViewById(R.id.txtCountry);
            deleteButton =itemView.findViewById(R.id.imgDelete);
            requestButton=itemView.findViewById(R.id.imgRequest);

            insuranceLayout = itemView.findViewById(R.id.ll_ins);
            investmentLayout = itemView.findViewById(R.id.ll_investment);
            loanLayout = itemView.findViewById(R.id.ll_loan);
            wbcLayout = itemView.findViewById(R.id.ll_wbc);
            pdLayout = itemView.findViewById(R.id.ll_pd);
            reLayout = itemView.findViewById(R.id.ll_re);
        }
    }

    public ReferralAdapter(ArrayList<ReferrlListByMonthResponse.GoldReferrelList> referrals,
                           Context context) {
        this.referrals = referrals;
        this.context = context;
    }

    @Override
    public ReferralViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gold_referal_raw, parent, false);

        return new ReferralViewHolder(itemLayoutView);
    }
    /**
     * Swaps the list wholesale and redraws every row; later delete clicks remove from the new
     * list.
     */
    public void setReferrals(ArrayList<ReferrlListByMonthResponse.GoldReferrelList> referrals) {
        this.referrals = referrals;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ReferralViewHolder holder, final int position) {
        final ReferrlListByMonthResponse.GoldReferrelList  referrel = referrals.get(position);


        holder.nameView.setText(referrel.getName());
        holder.mobileView.setText(referrel.getMobile());
        // A null or empty location shows the fixed text " NRI" instead.
        if(referrel.getLocation()!=null && !referrel.getLocation().isEmpty())
        {
            holder.countryView.setText(referrel.getLocation());
        } else {
            holder.countryView.setText(" NRI");
        }
        // Dates arrive in the form yyyy-MM-dd'T'HH:mm:ss with no zone and are shown as day, short
        // month name, year and 24-hour time.
        String sourceFormat = "yyyy-MM-dd'T'HH:mm:ss";
        String destinationFormat ="dd MMM, yyyy HH:mm";
        String date = AppUtils.convertDateFormat(referrel.getDate() ,sourceFormat,destinationFormat);
        holder.dateTimeView.setText(date);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Reads the holder's current position, not the bind-time one, which goes stale once
            // earlier rows are removed. NO_POSITION means the row is no longer laid out, and the
            // tap is ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
                // The row is removed right after the request is sent, without waiting for the
                // reply.
                deleteReferral(referrel.getId());
            referrals.remove(position);
            notifyItemRemoved(position);
            }
        });

        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity.
        // This screen receives the referral under the keys referralname and referralmobile, not
        // the Name and MobileNo keys used by the business buttons.
        holder.requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, RequestPDTeamActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("referralname",referrel.getName())
                        .putExtra("referralmobile",referrel.getMobile())

                );
            }
        });
        // The six business buttons differ only in the Business value: NewBusiness here, then
        // Investment, RE, Loan, WBC and PortfolioDoctor. Each sends the referral's Name and
        // MobileNo to ActivityPdRequestTeamByBusiness.
        holder.insuranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("Business","NewBusiness")
                        .putExtra("Name",referrel.getName())
                        .putExtra("MobileNo",referrel.getMobile())
                );
            }
        });

        holder.investmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("Business","Investment")
                        .putExtra("Name",referrel.getName())
                        .putExtra("MobileNo",referrel.getMobile())
                );
            }
        });

        holder.reLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("Business","RE")
                        .putExtra("Name",referrel.getName())
                        .putExtra("MobileNo",referrel.getMobile())
                );
            }
        });

        holder.loanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("Business","Loan")
                        .putExtra("Name",referrel.getName())
                        .putExtra("MobileNo",referrel.getMobile())
                );
            }
        });
        holder.wbcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("Business","WBC")
                        .putExtra("Name",referrel.getName())
                        .putExtra("MobileNo",referrel.getMobile())
                );
            }
        });

        holder.pdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ActivityPdRequestTeamByBusiness.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("Business","PortfolioDoctor")
                        .putExtra("Name",referrel.getName())
                        .putExtra("MobileNo",referrel.getMobile())
                );
            }
        });


    }

    /**
     * Counts the current list, which shrinks by one on each delete click.
     */
    @Override
    public int getItemCount() {
        return referrals.size();
    }

    /**
     * The progress dialog shown here is hidden by both callbacks. Retrofit runs the call off the
     * main thread and calls back on it, so the callbacks may touch views and show toasts.
     */
    private void deleteReferral(int id) {
        AppUtils.showProgressDialog(context, false);

        deleteCall = ConfiguredApiClientFactory.createApi().DeleteReferralResponse(id);
        deleteCall.enqueue(new Callback<DeleteReferralResponse>() {
            // A failed call only shows a toast and logs the message; the row removed on click
            // stays removed.
            @Override
            public void onFailure(Call<DeleteReferralResponse> call, Throwable t) {
                Toast.makeText(context, "Your request has not been submitted", Toast.LENGTH_SHORT).show();
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<DeleteReferralResponse> call, Response<DeleteReferralResponse> response) {
                // Hidden before the body is read, so the progress dialog closes whatever the reply
                // holds.
                AppUtils.hideProgressDialog();
                // A null body or null status throws here and is reported to the user; a
                // non-success status shows nothing.
                try {
                    deleteResponse = response.body();
                    // Compared case-insensitively, so both Success and SUCCESS count.
                    if (deleteResponse.getStatus().equalsIgnoreCase("success")) {
                        showDeleteSuccessDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Your request has not been submitted", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showDeleteSuccessDialog() {
        // Closing a dialog still on screen keeps only one success dialog open when deletes come
        // quickly.
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        successDialog = new Dialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_success, null);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // A transparent window background lets only the layout's own shape show.
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.setContentView(dialogView);
        // Outside touches do not close it; the button in the layout dismisses it.
        successDialog.setCanceledOnTouchOutside(false);

        final TextView txtContent = (AppCompatTextView) dialogView.findViewById(R.id.content);
        final TextView txtSave = (AppCompatTextView) dialogView.findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(txtSave);
        txtContent.setText("Your Request has been deleted!");

        txtSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });
        // The window's current attributes, the animation set above included, are copied and sized
        // to wrap the content, then applied after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(successDialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        successDialog.show();
        successDialog.getWindow().setAttributes(layoutParams);
    }
}
