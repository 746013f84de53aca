/*
 * Shows a list of portfolio requests in a RecyclerView using the ledger row layout. Binding fills
 * each row's text fields, colours the status, and shows or hides field groups by the request's
 * segment. Requests whose status is "Complete" get a download icon. Tapping it opens a PDF report
 * URL built from the logged-in user's phone number, or asks the user to log in. onCreateViewHolder
 * creates the shared preference and database helpers, so the click handlers depend on holder
 * creation having happened first.
 */
package com.garmedor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.LoginActivity;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.PortfolioDoctorRequestListResponse;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PortfolioRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the caller's list reference in the constructor, so the list passed in must not
     * be null. Item count and binding both index straight into it.
     */
    private List<PortfolioDoctorRequestListResponse.PortfolioList> portfolioList = new ArrayList<>();
    private Context context;

    /**
     * Left unset until onCreateViewHolder runs. The download click handler reads both fields and
     * would fail if they were still null.
     */
    private AppPreferences loginSession;
    private DatabaseHelper userSession;

    public PortfolioRequestAdapter(Context context, List<PortfolioDoctorRequestListResponse.PortfolioList> portfolioList) {
        this.context = context;
        this.portfolioList = portfolioList;
    }

    /**
     * Shows a yes/no alert on the adapter's context. YES starts LoginActivity with a boolean
     * "flag" extra of true, and NO just closes it.
     */
    public void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Ooopss !!");
        builder.setMessage("Please Login first to continue further process");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent in = new Intent(context.getApplicationContext(), LoginActivity.class);
                in.putExtra("flag", true);
                context.startActivity(in);
            }
        });

        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }

    @Override
    public int getItemCount() {
        // Each list element becomes exactly one row.
        return portfolioList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Always true here, since onCreateViewHolder only ever returns LedgerViewHolder.
        if (holder instanceof LedgerViewHolder) {
            final LedgerViewHolder ledgerViewHolder = (LedgerViewHolder) holder;
            final PortfolioDoctorRequestListResponse.PortfolioList request = portfolioList.get(position);
            ledgerViewHolder.requestNoText.setText("Request No: "+request.getId());
            ledgerViewHolder.segmentText.setText(request.getSegment());
            // Reformats the ISO-style timestamp by replacing its 'T' separator with a space.
            // trim() means a null date throws.
            ledgerViewHolder.dateTimeText.setText(AppUtils.convertDateFormat(request.getDate().trim(),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd HH:mm:ss"));
            ledgerViewHolder.optionsText.setText(request.getOptions());
            ledgerViewHolder.typeText.setText(request.getType());
            ledgerViewHolder.descriptionText.setText(request.getDescription());
            ledgerViewHolder.locationText.setText(request.getLocation());
            ledgerViewHolder.investmentText.setText(request.getInvestment());
            ledgerViewHolder.reasonsText.setText(request.getReasons());
            // The status colour and icon visibility are reset first, because a recycled holder may
            // still carry a Complete row's colour and visible icon.
            String status = request.getStatus();
            ledgerViewHolder.statusText.setText(status);
            ledgerViewHolder.statusText.setTextColor(ledgerViewHolder.defaultStatusColors);
            ledgerViewHolder.downloadImage.setVisibility(View.GONE);
            // Matching ignores case, so "pending" and "PENDING" both apply, and a null status
            // throws. Statuses other than Pending and Complete keep the default colours and the
            // hidden icon.
            if (request.getStatus().equalsIgnoreCase("Pending")) {
                ledgerViewHolder.statusText.setText(request.getStatus());
                ledgerViewHolder.statusText.setTextColor(Color.parseColor("#fa8e2a"));
            }

            // Complete is the only status that makes the download icon visible.
            if (request.getStatus().equalsIgnoreCase("Complete")) {
                ledgerViewHolder.downloadImage.setVisibility(View.VISIBLE);
                ledgerViewHolder.statusText.setText(request.getStatus());
                ledgerViewHolder.statusText.setTextColor(Color.parseColor("#4BB543"));
            }

            // A new listener is set on every bind. The URL does not include the request id, only
            // the user's phone number, so all Complete rows lead to the same report.
            ledgerViewHolder.downloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is read at tap time, so a session that started after binding is
                    // honoured.
                    if (loginSession.isLoggedIn()) {
                        String url = "https://crm.reports.example/PortFolioReport/"+"PortFolioReport"+userSession.getUserProfile().getPhone()+".pdf";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        // Opens the PDF URL with ACTION_VIEW. startActivity throws
                        // ActivityNotFoundException if no installed app can handle it.
                        context.startActivity(i);
                    }else{
                        showLoginDialog();
                    }

                }
            });

            // Show only the fields that belong to the request's segment
            if (request.getSegment().equalsIgnoreCase("Stock")){
                // Stock keeps investment and reasons visible and hides location, description and
                // options. An unrecognised segment skips every branch, leaving the recycled row's
                // previous visibility in place.
                ledgerViewHolder.locationLayout.setVisibility(View.GONE);
                ledgerViewHolder.descriptionLayout.setVisibility(View.GONE);
                ledgerViewHolder.locationLayout.setVisibility(View.GONE);
                ledgerViewHolder.optionsLayout.setVisibility(View.GONE);
                ledgerViewHolder.investmentLayout.setVisibility(View.VISIBLE);
                ledgerViewHolder.reasonsLayout.setVisibility(View.VISIBLE);
            }else if (request.getSegment().equalsIgnoreCase("M/F")){
                ledgerViewHolder.locationLayout.setVisibility(View.GONE);
                ledgerViewHolder.descriptionLayout.setVisibility(View.GONE);
                ledgerViewHolder.locationLayout.setVisibility(View.GONE);
                ledgerViewHolder.optionsLayout.setVisibility(View.GONE);
                ledgerViewHolder.investmentLayout.setVisibility(View.VISIBLE);
                ledgerViewHolder.reasonsLayout.setVisibility(View.VISIBLE);
            }else if (request.getSegment().equalsIgnoreCase("Insurance")){
                ledgerViewHolder.locationLayout.setVisibility(View.GONE);
                ledgerViewHolder.descriptionLayout.setVisibility(View.GONE);
                ledgerViewHolder.locationLayout.setVisibility(View.GONE);
                ledgerViewHolder.optionsLayout.setVisibility(View.GONE);
                ledgerViewHolder.investmentLayout.setVisibility(View.GONE);
                ledgerViewHolder.reasonsLayout.setVisibility(View.VISIBLE);
            }else if (request.getSegment().equalsIgnoreCase("RealEState")){
                ledgerViewHolder.locationLayout.setVisibility(View.VISIBLE);
                ledgerViewHolder.descriptionLayout.setVisibility(View.VISIBLE);
                ledgerViewHolder.locationLayout.setVisibility(View.VISIBLE);
                ledgerViewHolder.optionsLayout.setVisibility(View.VISIBLE);
                ledgerViewHolder.investmentLayout.setVisibility(View.GONE);
                ledgerViewHolder.reasonsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The helpers are recreated for each new holder, and every row shares whichever instances
        // were built last.
        userSession = new DatabaseHelper(context);
        loginSession = new AppPreferences(context);

            // The row is inflated against the parent for layout params but not attached, because
            // RecyclerView attaches it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_doctor_request_ledger, parent, false);
            vh = new LedgerViewHolder(v);

        return vh;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids shift whenever items are inserted or removed.
        return position;
    }


    /**
     * Caches one row's views so binding only sets values.
     */
    public class LedgerViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView requestNoText, segmentText, reasonsText, dateTimeText,
                investmentText, descriptionText, locationText, optionsText ,typeText , statusText;
        private AppCompatImageView downloadImage;
        private ColorStateList defaultStatusColors;
        private LinearLayout reasonsLayout, investmentLayout, locationLayout, descriptionLayout, optionsLayout;

        public LedgerViewHolder(View v) {
            super(v);
            requestNoText = v.findViewById(R.id.txtRequestNo);
            segmentText = v.findViewById(R.id.txtSegment);
            reasonsText = v.findViewById(R.id.txtReasons);
            dateTimeText = v.findViewById(R.id.txtDateTime);
            investmentText = v.findViewById(R.id.txtInvestment);
            descriptionText = v.findViewById(R.id.txtDescription);
            locationText = v.findViewById(R.id.txtLocation);
            optionsText = v.findViewById(R.id.txtOptions);
            typeText = v.findViewById(R.id.txtType);
            statusText = v.findViewById(R.id.txtStatus);
            downloadImage = v.findViewById(R.id.imgdownload);
            // Records the status view's layout colours so binding can restore them after a Pending
            // or Complete row is recycled.
            defaultStatusColors = statusText.getTextColors();
            LinearLayout segmentLayout = v.findViewById(R.id.llSegment);
            reasonsLayout = v.findViewById(R.id.llReasons);
            investmentLayout = v.findViewById(R.id.llInvestment);
            LinearLayout dateTimeLayout = v.findViewById(R.id.llDateTime);
            locationLayout = v.findViewById(R.id.llLocation);
            descriptionLayout = v.findViewById(R.id.llDescription);
            optionsLayout = v.findViewById(R.id.llOptions);

        }
    }
}
