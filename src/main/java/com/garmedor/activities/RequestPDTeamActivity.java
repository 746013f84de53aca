/*
 * Collects a referral request from checkboxes and a free-text description, sends it to a remote
 * API and reports the result. onCreate binds the views, reads the referral's name and mobile from
 * the launching intent, and wires the save button to collectAndValidateRequest. That method
 * rebuilds the comma-joined choice strings held in fields, requires at least one checked box and a
 * description, then calls submitRequest, which sends those fields asynchronously through Retrofit.
 * A "success" status opens a dialog whose button closes the activity, and any other outcome shows
 * a toast. onDestroy cancels a pending call, so its failure callback only hides the progress
 * dialog.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.model.RechargeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestPDTeamActivity extends AppCompatActivity {

    private DatabaseHelper sessionManager;
    private Dialog successDialog;
    private RechargeResponse rechargeResponse;
    /**
     * Holds the most recent call so onDestroy can cancel it. Each submit replaces it.
     */
    private Call<RechargeResponse> requestCall;
    /**
     * referralName and referralMobile are set only from the intent in onCreate. The choice strings
     * below are cleared and rebuilt on every save tap, so submitRequest always sends the latest
     * selection.
     */
    String referralName = "";
    String referralMobile = "";
    String referralDetail = "";
    String insuranceChoices = "";
    String fundChoices = "";
    String loanChoices = "";
    String description = "";
    String requestTypes = "";
    String advisoryChoices = "";
    String serviceTypes = "";

    private Toolbar toolbar;


    private AppCompatTextView referralNameView;
    private AppCompatCheckBox realEstateBox, generalInsuranceBox, lifeInsuranceBox, mutualFundsBox, stockEquityBox;
    private AppCompatCheckBox housingLoanBox, vehicleLoanBox, personalLoanBox;
    private AppCompatEditText descriptionField;
    private AppCompatCheckBox buyPropertyBox, sellPropertyBox, rentalPropertyBox, advisoryServiceBox, standardServiceBox, fastTrackServiceBox;

    private AppCompatTextView saveButton;


    /**
     * Each callback path hides the progress dialog shown here, so the screen is not left blocked
     * after a response, a failure or a cancel.
     */
    private void submitRequest() {
        AppUtils.showProgressDialog(RequestPDTeamActivity.this, false);
        // The arguments are positional, so their order must match the parameter order of
        // RequestPortfolioDoctorTeam. The user id comes from the stored profile.
        requestCall = ConfiguredApiClientFactory.createApi().RequestPortfolioDoctorTeam(sessionManager.getUserProfile().getUserId(),
                referralName, referralMobile, referralDetail, insuranceChoices, fundChoices, loanChoices, description, requestTypes, advisoryChoices, serviceTypes);
        requestCall.enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                AppUtils.hideProgressDialog();
                try {
                    rechargeResponse = response.body();
                    // Only a "success" status, in any letter case, shows the dialog, and any other
                    // status shows a message. A missing body throws here and ends in the catch
                    // below.
                    if (rechargeResponse.status.equalsIgnoreCase("success")) {
                        showSuccessDialog();
                    } else {
                        Toast.makeText(RequestPDTeamActivity.this, "Your request has not been submitted", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RequestPDTeamActivity.this, "Your request has not been submitted", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                // In this class cancel is called only from onDestroy, so a cancelled call means
                // the activity is closing and no toast is shown.
                if (call.isCanceled()) {
                    AppUtils.hideProgressDialog();
                    return;
                }
                Toast.makeText(RequestPDTeamActivity.this, "Your request has not been submitted", Toast.LENGTH_SHORT).show();
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Must run after setContentView, because the toolbar is looked up in the inflated layout.
     * Enabling home-as-up is what makes android.R.id.home reach onOptionsItemSelected.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Request KA Profolio Doctor Team ");
    }

    /**
     * Only the last box in each group appends no comma. For example, housing and personal loans
     * give "HousingLoan,PersonalLoan", while housing and vehicle loans give "HousingLoan,Vehicle,"
     * with a trailing comma.
     */
    private void collectAndValidateRequest() {
        referralDetail = "";
        insuranceChoices = "";
        fundChoices = "";
        loanChoices = "";
        description = "";
        requestTypes = "";
        advisoryChoices = "";
        serviceTypes = "";

        // Trimming makes a description of only spaces count as empty in the check below.
        description = descriptionField.getText().toString().trim();

        if (generalInsuranceBox.isChecked()) {
            insuranceChoices = insuranceChoices + "GeneralInsruance,";
        }
        if (lifeInsuranceBox.isChecked()) {
            insuranceChoices = insuranceChoices + "LifeInsurance";
        }
        if (mutualFundsBox.isChecked()) {
            fundChoices = fundChoices + "MutualFunds,";
        }
        if (stockEquityBox.isChecked()) {
            fundChoices = fundChoices + "StockEquity";
        }

        if (housingLoanBox.isChecked()) {
            loanChoices = loanChoices + "HousingLoan,";
        }

        if (vehicleLoanBox.isChecked()) {
            loanChoices = loanChoices + "Vehicle,";
        }
        if (personalLoanBox.isChecked()) {
            loanChoices = loanChoices + "PersonalLoan";
        }

        if (buyPropertyBox.isChecked()) {
            requestTypes = requestTypes + "Want to Buy ,";
        }
        if (sellPropertyBox.isChecked()) {
            requestTypes = requestTypes + "Sell a property,";
        }

        if (rentalPropertyBox.isChecked()) {
            requestTypes = requestTypes + "Rental for property";
        }


        if (advisoryServiceBox.isChecked()) {
            advisoryChoices = advisoryChoices + "Advisory services";
        }

        if (standardServiceBox.isChecked()) {
            serviceTypes = serviceTypes + "Standard,";
        }

        if (fastTrackServiceBox.isChecked()) {
            serviceTypes = serviceTypes + "FastTrack";
        }

        // The selection is checked before the description, and only the first failing rule's toast
        // is shown. Nothing is sent unless both rules pass.
        if (!generalInsuranceBox.isChecked() && !lifeInsuranceBox.isChecked() && !mutualFundsBox.isChecked() && !stockEquityBox.isChecked() && !housingLoanBox.isChecked() && !vehicleLoanBox.isChecked() && !personalLoanBox.isChecked() && !buyPropertyBox.isChecked() && !sellPropertyBox.isChecked() && !rentalPropertyBox.isChecked() && !advisoryServiceBox.isChecked() && !standardServiceBox.isChecked() && !fastTrackServiceBox.isChecked()) {
            Toast.makeText(getApplicationContext(), "Please select/enter request!!", Toast.LENGTH_SHORT).show();
        } else if (description.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Description is Required!!", Toast.LENGTH_SHORT).show();
        } else {
            submitRequest();
        }
    }

    /**
     * A dialog that is still showing is dismissed first, so repeated successes never stack two
     * dialogs.
     */
    private void showSuccessDialog() {
        if (successDialog != null && successDialog.isShowing())
            successDialog.dismiss();
        successDialog = new Dialog(this);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mView = mInflater.inflate(R.layout.dialog_success, null);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.setContentView(mView);
        // Outside touches do not close the dialog. The back key can still cancel it, since Dialog
        // is cancelable by default, and that leaves the activity open.
        successDialog.setCanceledOnTouchOutside(false);
        TextView txtMessage = (AppCompatTextView) mView.findViewById(R.id.content);
        TextView txtSave = (AppCompatTextView) mView.findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(txtSave);
        // Uses the referralName read from the intent, which stays empty when the intent carried no
        // extras.
        txtMessage.setText("Thank you for referring " + referralName + ". Portfolio Doctor Team will approch him in 48-72 working hours*");
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                // Dismissing before finish closes the dialog's window together with the activity
                // that owns it.
                finish();
            }
        });

        // The current window attributes are copied so that only the width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(successDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        successDialog.show();
        // The full width is applied after show(), once the dialog's window is displayed.
        successDialog.getWindow().setAttributes(lp);
    }


    /**
     * Casts the view to CheckBox, so it must only be attached to checkboxes, or the cast throws
     * ClassCastException. Unchecking a box does not disable the description again.
     */
    public void itemClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        if (checked) {
            // The description field is only editable once a checkbox has been checked
            descriptionField.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_p_d_team);
        sessionManager = new DatabaseHelper(this);
        setupToolbar();

        referralNameView = (AppCompatTextView) findViewById(R.id.txtReferralName);
        saveButton = (AppCompatTextView) findViewById(R.id.txtSave);

        realEstateBox = (AppCompatCheckBox) findViewById(R.id.cbRealEstate);
        generalInsuranceBox = (AppCompatCheckBox) findViewById(R.id.cbGeneralInsruance);
        lifeInsuranceBox = (AppCompatCheckBox) findViewById(R.id.cbLifeInsurance);
        mutualFundsBox = (AppCompatCheckBox) findViewById(R.id.cbMutualFunds);
        stockEquityBox = (AppCompatCheckBox) findViewById(R.id.cbStockEquity);

        housingLoanBox = (AppCompatCheckBox) findViewById(R.id.cbHousingLoan);
        vehicleLoanBox = (AppCompatCheckBox) findViewById(R.id.cbVehicle);
        personalLoanBox = (AppCompatCheckBox) findViewById(R.id.cbPersonalLoan);

        descriptionField = (AppCompatEditText) findViewById(R.id.edDescribe);
        // The field starts disabled and is enabled by itemClicked.
        descriptionField.setEnabled(false);

        AppCompatCheckBox otherBox = (AppCompatCheckBox) findViewById(R.id.cbother);
        buyPropertyBox = (AppCompatCheckBox) findViewById(R.id.cb_RE_buy);
        sellPropertyBox = (AppCompatCheckBox) findViewById(R.id.cb_RE_sell);
        rentalPropertyBox = (AppCompatCheckBox) findViewById(R.id.cb_RE_rental);
        advisoryServiceBox = (AppCompatCheckBox) findViewById(R.id.cb_PD_service);
        standardServiceBox = (AppCompatCheckBox) findViewById(R.id.cb_wbc_standard);
        fastTrackServiceBox = (AppCompatCheckBox) findViewById(R.id.cb_wbc_fasttrak);

        // Without extras the header keeps its layout text and both referral strings stay empty.
        if (getIntent().getExtras() != null) {
            referralName = getIntent().getStringExtra("referralname");
            referralMobile = getIntent().getStringExtra("referralmobile");


            referralNameView.setText("Pl contact " + referralName + " for:");
        }


        // Each tap runs a full validation, so repeated taps can start more than one request.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectAndValidateRequest();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling triggers onFailure with isCanceled true, which only hides the progress
        // dialog.
        if (requestCall != null) {
            requestCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes back the same way the back key does, then falls through to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
