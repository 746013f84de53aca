/*
 * Lists a user's requests to the PD team, each with the referral's name, mobile number, date,
 * status and one row per business line, and lets a request be deleted. Binding first restores the
 * status text's default color, then colors known statuses, and hides any business row whose value
 * is missing. Deleting removes the row at once and calls the server with the request's user id and
 * id; the reply decides between a success dialog and an error toast. setRequests swaps the whole
 * list and redraws it.
 */
package com.garmedor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.model.DeleteReferRequestResponse;
import com.garmedor.model.RequestPDTeamResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestPDTeamAdapter extends RecyclerView.Adapter<RequestPDTeamAdapter.RequestPDTeamViewHolder> {

    /**
     * Bound and changed in place by delete clicks; the constructor and setRequests store the given
     * list itself.
     */
    private ArrayList<RequestPDTeamResponse.RequestPDTeamList> requests;
    private Context context;

    /**
     * Latest delete call and its reply, overwritten by each delete.
     */
    private Call<DeleteReferRequestResponse> deleteCall;
    private DeleteReferRequestResponse deleteResponse;
    /**
     * The one success dialog kept; showing a new one first closes this if it is still visible.
     */
    private Dialog dialog;

    public class RequestPDTeamViewHolder extends RecyclerView.ViewHolder {
        private TableRow businessRow;
        private TableRow investmentRow;
        private TableRow loanRow;
        private TableRow reRow;
        private TableRow pdRow;
        private TableRow wbcRow;

        public AppCompatTextView businessView;
        public AppCompatTextView investmentView;
        public AppCompatTextView loanView;
        public AppCompatTextView reView;
        public AppCompatTextView pdView;
        public AppCompatTextView statusView;
        public AppCompatTextView wbcView;

        public AppCompatTextView nameView;

        public AppCompatTextView dateView;
        public AppCompatTextView mobileView;

        private ImageView  deleteButton;

        /**
         * The status view's color state as inflated, kept so each bind can return to it before a
         * status color is applied.
         */
        private ColorStateList statusColors;

        public RequestPDTeamViewHolder(View itemView) {
            super(itemView);
            businessView = (AppCompatTextView) itemView.findViewById(R.id.txt_business);
            investmentView = (AppCompatTextView) itemView.findViewById(R.id.txt_investment);
            loanView = (AppCompatTextView) itemView.findViewById(R.id.txt_loan);
            reView = (AppCompatTextView) itemView.findViewById(R.id.txt_re);
            pdView = (AppCompatTextView) itemView.findViewById(R.id.txt_pd);
            wbcView = (AppCompatTextView) itemView.findViewById(R.id.txt_wbc);
            statusView = (AppCompatTextView) itemView.findViewById(R.id.txt_status);
            statusColors = statusView.getTextColors();
            mobileView = (AppCompatTextView) itemView.findViewById(R.id.tv_MobileNo);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.tv_Name);
            dateView = (AppCompatTextView) itemView.findViewById(R.id.tv_date);

            deleteButton =itemView.findViewById(R.id.imgDelete);

            businessRow = itemView.findViewById(R.id.ll_business);
            investmentRow = itemView.findViewById(R.id.ll_investment);
            loanRow = itemView.findViewById(R.id.ll_loan);
            reRow = itemView.findViewById(R.id.ll_re);
            pdRow = itemView.findViewById(R.id.ll_pd);
            wbcRow = itemView.findViewById(R.id.ll_wbc);
        }
    }

    public RequestPDTeamAdapter(ArrayList<RequestPDTeamResponse.RequestPDTeamList> requests,
                           Context context) {
        this.requests = requests;
        this.context = context;
    }

    @Override
    public RequestPDTeamViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_request_pd_team_list, parent, false);

        return new RequestPDTeamViewHolder(itemLayoutView);
    }
    /**
     * Replaces the list and redraws all rows; later delete clicks remove from this new list.
     */
    public void setRequests(ArrayList<RequestPDTeamResponse.RequestPDTeamList> requests) {
        this.requests = requests;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RequestPDTeamViewHolder holder, final int position) {
        final RequestPDTeamResponse.RequestPDTeamList  list = requests.get(position);


        // Values are shown as received; rows for missing ones are hidden further down.
        holder.businessView.setText(list.getNewBusiness());
        holder.investmentView.setText(list.getInvestment());
        holder.loanView.setText(list.getLoan());
        holder.reView.setText(list.getRealEstate());
        holder.pdView.setText(list.getPortfolioDoctor());
        holder.wbcView.setText(list.getWBC());
        holder.nameView.setText(list.getReferralName());
        holder.dateView.setText(list.getDate());
        holder.mobileView.setText(list.getReferralMobile());
        holder.statusView.setText(list.getPdStatus());
        // Resetting first stops a recycled row from keeping the color of a status it showed
        // before.
        holder.statusView.setTextColor(holder.statusColors);


        if(list.getPdStatus()!="") {
            // Only Pending, Lost and Success, in any case, get a color; other values show the
            // layout's default color.
            if(list.getPdStatus().equalsIgnoreCase( "Pending")){
                holder.statusView.setTextColor(Color.parseColor("#ff9800"));
            }
            if(list.getPdStatus().equalsIgnoreCase( "Lost")){
                holder.statusView.setTextColor(Color.parseColor("#cd5c5c"));
            }
            if(list.getPdStatus().equalsIgnoreCase( "Success")){
                holder.statusView.setTextColor(Color.parseColor("#228b22"));
            }
        }

        // A business row is hidden when its value is null, empty, or the text "null"; every row is
        // first made visible, so a recycled view does not keep a row hidden.
        holder.businessRow.setVisibility(View.VISIBLE);
        holder.investmentRow.setVisibility(View.VISIBLE);
        holder.loanRow.setVisibility(View.VISIBLE);
        holder.reRow.setVisibility(View.VISIBLE);
        holder.pdRow.setVisibility(View.VISIBLE);
        holder.wbcRow.setVisibility(View.VISIBLE);
        if (list.getNewBusiness() == null || list.getNewBusiness().equals("") || list.getNewBusiness().equals("null")) {
            holder.businessRow.setVisibility(View.GONE);
        }
        if (list.getInvestment() == null || list.getInvestment().equals("") || list.getInvestment().equals("null")) {
            holder.investmentRow.setVisibility(View.GONE);
        }
        if (list.getLoan() == null || list.getLoan().equals("") || list.getLoan().equals("null")) {
            holder.loanRow.setVisibility(View.GONE);
        }

        if (list.getRealEstate() == null || list.getRealEstate().equals("") || list.getRealEstate().equals("null")) {
            holder.reRow.setVisibility(View.GONE);
        }
        if (list.getPortfolioDoctor() == null || list.getPortfolioDoctor().equals("") || list.getPortfolioDoctor().equals("null")) {
            holder.pdRow.setVisibility(View.GONE);
        }

        if (list.getWBC() == null || list.getWBC().equals("") || list.getWBC().equals("null")) {
            holder.wbcRow.setVisibility(View.GONE);
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Uses the current adapter position, since the bind-time one goes stale once earlier
            // rows are removed. NO_POSITION means the row is no longer laid out, and the tap is
            // ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
                // Both the user id and the request id go to the server, and the row is removed
                // without waiting for the reply.
                deleteRequest(list.getUserId(),list.getId());
            // The item leaves the shown list too, so the count and the view agree (the list used
            // to keep it, and the next layout brought the deleted row back).
            requests.remove(position);
            notifyItemRemoved(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    /**
     * The progress dialog shown here is hidden by both callbacks. Retrofit runs the call off the
     * main thread and calls back on it.
     */
    private void deleteRequest(int userId,int id) {
        AppUtils.showProgressDialog(context, false);

        deleteCall = ConfiguredApiClientFactory.createApi().DeleteReferRequestResponse(userId,id);
        deleteCall.enqueue(new Callback<DeleteReferRequestResponse>() {
            // A failed call shows a toast and logs the message; the row removed on click is not
            // put back.
            @Override
            public void onFailure(Call<DeleteReferRequestResponse> call, Throwable t) {
                Toast.makeText(context, "Your request has not been submitted", Toast.LENGTH_SHORT).show();
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<DeleteReferRequestResponse> call, Response<DeleteReferRequestResponse> response) {
                // Hidden before the body is read, so it closes even if reading throws.
                AppUtils.hideProgressDialog();
                // A null body or status throws; it is logged and the user is told the request
                // was not submitted.
                try {
                    deleteResponse = response.body();
                    // Case-insensitive, so Success or SUCCESS counts; any other status leaves the
                    // screen as it is.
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
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Built anew on each success from dialog_success, with a transparent window and outside
        // touches disabled, so its button is the way to close it.
        dialog = new Dialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_success, null);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        final TextView txtContent = (AppCompatTextView) dialogView.findViewById(R.id.content);
        final TextView txtSave = (AppCompatTextView) dialogView.findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(txtSave);
        txtContent.setText("Your Request has been deleted!");

        txtSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The copied attributes keep the animation set above; the wrap-content size is applied
        // after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }
}
