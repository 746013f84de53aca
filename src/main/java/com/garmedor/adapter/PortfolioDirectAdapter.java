/*
 * Shows a list of portfolio requests in a RecyclerView, one row per element, using the direct
 * ledger row layout. onCreateViewHolder builds the preferences and database helpers that the
 * download click handler reads later. Each holder looks up its views once, so onBindViewHolder
 * only fills in text, colours the status, and shows or hides field groups by segment. A row whose
 * status is "Complete" shows a download icon. Tapping it opens a PDF report URL built from the
 * stored user's phone number in an external viewer, or offers LoginActivity through a dialog when
 * no one is logged in.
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

public class PortfolioDirectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initial empty list with the caller's list reference, which
     * getItemCount and onBindViewHolder read directly, so the list passed in must be non-null.
     */
    private List<PortfolioDoctorRequestListResponse.PortfolioList> portfolioList = new ArrayList<>();
    private Context context;

    /**
     * Both helpers are null until the first onCreateViewHolder call. The click handler set in
     * onBindViewHolder depends on that order, and RecyclerView keeps it because a holder is
     * created before it is bound.
     */
    private AppPreferences loginSession;
    private DatabaseHelper userSession;

    public PortfolioDirectAdapter(Context context, List<PortfolioDoctorRequestListResponse.PortfolioList> portfolioList) {
        this.context = context;
        this.portfolioList = portfolioList;
    }

    /**
     * Builds a yes/no alert on the adapter's context, so that context must be able to show a
     * dialog. YES launches LoginActivity with the boolean extra "flag" set to true, and NO only
     * closes the dialog.
     */
    public void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Ooopss !!");
        builder.setMessage("Please Login first to continue further process");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The intent is built against the application context but started from the
                // adapter's own context.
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
        // There are no header or footer rows, so the count equals the list size.
        return portfolioList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only DirectLedgerViewHolder is ever created, so this check holds for every bound row.
        if (holder instanceof DirectLedgerViewHolder) {
            final DirectLedgerViewHolder directLedgerViewHolder = (DirectLedgerViewHolder) holder;
            final PortfolioDoctorRequestListResponse.PortfolioList request = portfolioList.get(position);
            directLedgerViewHolder.requestNoText.setText("Request No: " + request.getId());
            directLedgerViewHolder.segmentText.setText(request.getSegment());
            // Converts the timestamp by swapping the 'T' between date and time for a space,
            // keeping both parts. The trim() call requires getDate to be non-null.
            directLedgerViewHolder.dateTimeText.setText(AppUtils.convertDateFormat(request.getDate().trim(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
            directLedgerViewHolder.optionsText.setText(request.getOptions());
            directLedgerViewHolder.typeText.setText(request.getType());
            directLedgerViewHolder.descriptionText.setText(request.getDescription());
            directLedgerViewHolder.locationText.setText(request.getLocation());
            directLedgerViewHolder.investmentText.setText(request.getInvestment());
            directLedgerViewHolder.reasonsText.setText(request.getReasons());

            // The status text and colour are reset and the icon is hidden before the checks below.
            // Holders are recycled, and a row reused from a Complete request would otherwise keep
            // its colour and visible icon.
            String status = request.getStatus();
            directLedgerViewHolder.statusText.setText(status);
            directLedgerViewHolder.statusText.setTextColor(directLedgerViewHolder.defaultStatusColors);
            directLedgerViewHolder.downloadImage.setVisibility(View.GONE);
            // Matching ignores case, and a null status throws here. Any status other than Pending
            // or Complete keeps the default colours and the hidden icon.
            if (request.getStatus().equalsIgnoreCase("Pending")) {
                directLedgerViewHolder.statusText.setText(request.getStatus());
                directLedgerViewHolder.statusText.setTextColor(Color.parseColor("#fa8e2a"));
            }

            if (request.getStatus().equalsIgnoreCase("Complete")) {
                directLedgerViewHolder.statusText.setText(request.getStatus());
                directLedgerViewHolder.statusText.setTextColor(Color.parseColor("#4BB543"));
                directLedgerViewHolder.downloadImage.setVisibility(View.VISIBLE);
            }

            // The report URL depends only on the logged-in user's phone number, not on the bound
            // request, so every Complete row opens the same report.
            directLedgerViewHolder.downloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked when the icon is tapped, not when the row is bound, so
                    // logging in later takes effect without a rebind.
                    if (loginSession.isLoggedIn()) {
                        String url = "https://crm.reports.example/PortFolioReport/"+"PortFolioReport"+userSession.getUserProfile().getPhone()+".pdf";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        // ACTION_VIEW with an https Uri hands the PDF to whatever app handles it.
                        // If no app can, startActivity throws ActivityNotFoundException.
                        context.startActivity(i);
                    }else{
                        showLoginDialog();
                    }}
            });

            // Show only the fields that belong to the request's segment
            if (request.getSegment().equalsIgnoreCase("Stock")){
                // For Stock, the investment and reasons groups are shown and location, description
                // and options are hidden. A segment that matches none of the four branches leaves
                // these layouts as the recycled holder last had them.
                directLedgerViewHolder.locationLayout.setVisibility(View.GONE);
                directLedgerViewHolder.descriptionLayout.setVisibility(View.GONE);
                directLedgerViewHolder.locationLayout.setVisibility(View.GONE);
                directLedgerViewHolder.optionsLayout.setVisibility(View.GONE);
                directLedgerViewHolder.investmentLayout.setVisibility(View.VISIBLE);
                directLedgerViewHolder.reasonsLayout.setVisibility(View.VISIBLE);
            }else if (request.getSegment().equalsIgnoreCase("M/F")){
                directLedgerViewHolder.locationLayout.setVisibility(View.GONE);
                directLedgerViewHolder.descriptionLayout.setVisibility(View.GONE);
                directLedgerViewHolder.locationLayout.setVisibility(View.GONE);
                directLedgerViewHolder.optionsLayout.setVisibility(View.GONE);
                directLedgerViewHolder.investmentLayout.setVisibility(View.VISIBLE);
                directLedgerViewHolder.reasonsLayout.setVisibility(View.VISIBLE);
            }else if (request.getSegment().equalsIgnoreCase("Insurance")){
                directLedgerViewHolder.locationLayout.setVisibility(View.GONE);
                directLedgerViewHolder.descriptionLayout.setVisibility(View.GONE);
                directLedgerViewHolder.locationLayout.setVisibility(View.GONE);
                directLedgerViewHolder.optionsLayout.setVisibility(View.GONE);
                directLedgerViewHolder.investmentLayout.setVisibility(View.GONE);
                directLedgerViewHolder.reasonsLayout.setVisibility(View.VISIBLE);
            }else if (request.getSegment().equalsIgnoreCase("RealEState")){
                directLedgerViewHolder.locationLayout.setVisibility(View.VISIBLE);
                directLedgerViewHolder.descriptionLayout.setVisibility(View.VISIBLE);
                directLedgerViewHolder.locationLayout.setVisibility(View.VISIBLE);
                directLedgerViewHolder.optionsLayout.setVisibility(View.VISIBLE);
                directLedgerViewHolder.investmentLayout.setVisibility(View.GONE);
                directLedgerViewHolder.reasonsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fresh helpers are created on every holder creation and overwrite the shared fields,
        // which all rows then use.
        userSession = new DatabaseHelper(context);
        loginSession = new AppPreferences(context);
        // Passing false takes layout params from the parent without attaching, because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_doctor_request_direct_ledger, parent, false);
        return new DirectLedgerViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it is not stable across list changes.
        return position;
    }


    /**
     * Holds references to one row's views so binding does not repeat the findViewById lookups.
     */
    public class DirectLedgerViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView requestNoText, segmentText, reasonsText, dateTimeText,
                investmentText, descriptionText, locationText, optionsText, typeText, statusText;
        private AppCompatImageView downloadImage;
        private ColorStateList defaultStatusColors;
        private LinearLayout reasonsLayout, investmentLayout, locationLayout, descriptionLayout, optionsLayout;

        public DirectLedgerViewHolder(View v) {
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
            // Saves the layout's original status colours so onBindViewHolder can restore them on a
            // recycled row.
            defaultStatusColors = statusText.getTextColors();
            downloadImage = v.findViewById(R.id.imgdownload);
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
