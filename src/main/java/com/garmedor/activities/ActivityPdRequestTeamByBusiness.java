/*
 * Lets a member refer a named person to the portfolio doctor team for one business line and submit
 * the referral to the API. The "Business" extra picks which section of the form becomes visible,
 * while "Name" and "MobileNo" fill the referral fields. Tapping Save runs validateAndSubmit, which
 * rebuilds each category string from the checkboxes, checks the form, and only then calls
 * sendRequest. A "success" status opens a dialog whose button closes this screen and brings up the
 * request list. The free-text description stays disabled until itemClicked enables it.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.RechargeResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityPdRequestTeamByBusiness extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * onCreate makes visible only the section whose key matches the Business extra; the others
     * keep the visibility set in the layout file.
     */
    private LinearLayout newBusinessLayout,investmentLayout,loanLayout,realEstateLayout,portfolioDoctorLayout,wbcLayout;
    private AppCompatTextView referralNameText,saveButton;
    private AppCompatCheckBox generalInsuranceCheckBox, lifeInsuranceCheckBox,mutualFundsCheckBox,
            stockEquityCheckBox,housingLoanCheckBox,vehicleCheckBox, personalLoanCheckBox,
            buyPropertyCheckBox,sellPropertyCheckBox,rentalPropertyCheckBox,advisoryCheckBox,
            standardCheckBox,fastTrackCheckBox,otherCommentCheckBox;
    private AppCompatEditText describeEditText;
    private DatabaseHelper sessionManager;
    private Dialog successDialog;
    /**
     * Holds the last response body, so onResponse can read its status.
     */
    private RechargeResponse rechargeResponse;
    private Call<RechargeResponse> requestCall;

    /**
     * validateAndSubmit rebuilds the request strings from scratch on every Save tap; referralName,
     * mobileNo and name come from the intent. pdRequest is reset to empty and never filled, so it
     * is always sent as an empty string.
     */
    String referralName = "",mobileNo = "",pdRequest = "",insuranceRequest = "",investmentRequest = "",
            loanRequest = "",description = "",realEstateRequest = "",advisoryRequest = "",
            wbcRequest = "",business = "",name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pd_request_team_by_business);

        newBusinessLayout=(LinearLayout)findViewById(R.id.ll_newbusiness);
        investmentLayout=(LinearLayout)findViewById(R.id.ll_investment);
        loanLayout=(LinearLayout)findViewById(R.id.ll_loan);
        realEstateLayout=(LinearLayout)findViewById(R.id.ll_re);
        portfolioDoctorLayout=(LinearLayout)findViewById(R.id.ll_pd);
        wbcLayout=(LinearLayout)findViewById(R.id.ll_wbc);

        // Reads the extras only when a bundle exists; without one, the name and number stay empty
        // strings and no section is revealed.
        if (getIntent().getExtras() != null) {
            business = getIntent().getStringExtra("Business");
            name=getIntent().getStringExtra("Name");
            mobileNo=getIntent().getStringExtra("MobileNo");

            // Compares each key without regard to case, and the checks are independent, so "loan"
            // and "LOAN" both reveal the loan section; an unknown key reveals none.
            if(business.equalsIgnoreCase("NewBusiness")){
                newBusinessLayout.setVisibility(View.VISIBLE);
            }
            if(business.equalsIgnoreCase("Investment")){
                investmentLayout.setVisibility(View.VISIBLE);
            }
            if(business.equalsIgnoreCase("Loan")){
                loanLayout.setVisibility(View.VISIBLE);
            }
            if(business.equalsIgnoreCase("RE")){
                realEstateLayout.setVisibility(View.VISIBLE);
            }
            if(business.equalsIgnoreCase("PortfolioDoctor")){
                portfolioDoctorLayout.setVisibility(View.VISIBLE);
            }
            if(business.equalsIgnoreCase("WBC")){
                wbcLayout.setVisibility(View.VISIBLE);
            }
        }

        sessionManager = new DatabaseHelper(this);
        setupToolbar();

        referralNameText=(AppCompatTextView)findViewById(R.id.txtReferralName);
        referralNameText.setText(name);
        referralName=name;
        saveButton=(AppCompatTextView)findViewById(R.id.txtSave);
        AppCompatCheckBox realEstateCheckBox=(AppCompatCheckBox)findViewById(R.id.cbRealEstate);
        // Insurance and investment
        generalInsuranceCheckBox=(AppCompatCheckBox)findViewById(R.id.cbGeneralInsruance);
        lifeInsuranceCheckBox=(AppCompatCheckBox)findViewById(R.id.cbLifeInsurance);
        mutualFundsCheckBox=(AppCompatCheckBox)findViewById(R.id.cbMutualFunds);
        stockEquityCheckBox=(AppCompatCheckBox)findViewById(R.id.cbStockEquity);

        // Loan
        housingLoanCheckBox=(AppCompatCheckBox)findViewById(R.id.cbHousingLoan);
        vehicleCheckBox=(AppCompatCheckBox)findViewById(R.id.cbVehicle);
        personalLoanCheckBox=(AppCompatCheckBox)findViewById(R.id.cbPersonalLoan);

        // other comments
        describeEditText=(AppCompatEditText)findViewById(R.id.edDescribe);
        // Disabled here; itemClicked enables it once the comments checkbox is ticked.
        describeEditText.setEnabled(false);
        otherCommentCheckBox=(AppCompatCheckBox)findViewById(R.id.cbother);

        // RealEstate
        buyPropertyCheckBox=(AppCompatCheckBox)findViewById(R.id.cb_RE_buy);
        sellPropertyCheckBox=(AppCompatCheckBox)findViewById(R.id.cb_RE_sell);
        rentalPropertyCheckBox=(AppCompatCheckBox)findViewById(R.id.cb_RE_rental);

        // Advisory
        advisoryCheckBox=(AppCompatCheckBox)findViewById(R.id.cb_PD_service);

        // WBC
        standardCheckBox=(AppCompatCheckBox)findViewById(R.id.cb_wbc_standard);
        fastTrackCheckBox=(AppCompatCheckBox)findViewById(R.id.cb_wbc_fasttrak);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSubmit();
            }
        });
    }

    private void sendRequest(){
        AppUtils.showProgressDialog(this, Boolean.FALSE);

        // Sends eleven values in this order: the user id from the stored profile, the referral
        // name, the mobile number, then the pdRequest, insurance, investment, loan, description,
        // real estate, advisory and WBC strings.
        requestCall = ConfiguredApiClientFactory.createApi().RequestPortfolioDoctorTeam(sessionManager.getUserProfile().getUserId(),referralName,mobileNo,
                pdRequest,insuranceRequest,investmentRequest,loanRequest,description,realEstateRequest,advisoryRequest,wbcRequest);

        requestCall.enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                // A transport failure only shows a toast; the form stays filled, so the user can
                // tap Save again.
                Toast.makeText(ActivityPdRequestTeamByBusiness.this,"Your request has not been submitted",Toast.LENGTH_SHORT).show();
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {

                AppUtils.hideProgressDialog();
                // Any status other than "success" leaves the screen unchanged with no message. A
                // missing body throws inside the try and is only printed; the progress dialog has
                // already been hidden above.
                try {
                    rechargeResponse=response.body();
                    if (rechargeResponse.status.equalsIgnoreCase("success")) {
                        showSuccessDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Request Acme Profolio Doctor Team");
    }

    private void validateAndSubmit() {
        // Resets every request string first, so boxes unticked since an earlier tap do not carry
        // into the next submission.
        pdRequest = "";
        insuranceRequest = "";
        investmentRequest = "";
        loanRequest = "";
        description = "";
        realEstateRequest = "";
        advisoryRequest = "";
        wbcRequest = "";
        description = describeEditText.getText().toString().trim();

        // Insurance
        if (generalInsuranceCheckBox.isChecked()){
            insuranceRequest =  insuranceRequest + "GeneralInsruance,";
        }
        if (lifeInsuranceCheckBox.isChecked()){
            insuranceRequest =  insuranceRequest+ "LifeInsurance";
        }

        // Investment
        if (mutualFundsCheckBox.isChecked()){
            investmentRequest =  investmentRequest + "MutualFunds,";
        }
        if (stockEquityCheckBox.isChecked()){
            investmentRequest =  investmentRequest + "StockEquity";
        }

        // Loan
        if (housingLoanCheckBox.isChecked()){
            loanRequest =  loanRequest + "HousingLoan,";
        }
        if (vehicleCheckBox.isChecked()){
            loanRequest =  loanRequest + "Vehicle,";
        }
        if (personalLoanCheckBox.isChecked()){
            loanRequest =  loanRequest + "PersonalLoan";
        }

        // Real Estate
        if (buyPropertyCheckBox.isChecked()){
            // Real-estate labels are free text with spaces: ticking buy and rental together gives
            // "Want to Buy ,Rental for property".
            realEstateRequest =  realEstateRequest + "Want to Buy ,";
        }
        if (sellPropertyCheckBox.isChecked()){
            realEstateRequest =  realEstateRequest + "Sell a property,";
        }
        if (rentalPropertyCheckBox.isChecked()){
            realEstateRequest =  realEstateRequest + "Rental for property";
        }

        // Advisory
        if (advisoryCheckBox.isChecked()){
            advisoryRequest =  advisoryRequest + "Advisory services";
        }

        // WBC
        if (standardCheckBox.isChecked()){
            wbcRequest =  wbcRequest + "Standard,";
        }
        if (fastTrackCheckBox.isChecked()){
            wbcRequest =  wbcRequest + "FastTrack";
        }

        // Runs three checks in order and stops at the first failure: at least one of the thirteen
        // request boxes ticked, then a non-empty trimmed description, then the comments box
        // ticked. The request is sent only when all three pass.
        if (!generalInsuranceCheckBox.isChecked() && !lifeInsuranceCheckBox.isChecked() && !mutualFundsCheckBox.isChecked()
                && !stockEquityCheckBox.isChecked() && !housingLoanCheckBox.isChecked() && !vehicleCheckBox.isChecked()
                && !personalLoanCheckBox.isChecked() && !buyPropertyCheckBox.isChecked() && !sellPropertyCheckBox.isChecked()
                && !rentalPropertyCheckBox.isChecked() && !advisoryCheckBox.isChecked() && !standardCheckBox.isChecked()
                && !fastTrackCheckBox.isChecked()) {
            Toast.makeText(getApplicationContext(), "Please select/enter request!!", Toast.LENGTH_SHORT).show();
        } else if (description.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Description is Required!!", Toast.LENGTH_SHORT).show();
        } else if (!otherCommentCheckBox.isChecked()) {
            Toast.makeText(getApplicationContext(), "Please check comments before sending request!!", Toast.LENGTH_SHORT).show();
        } else {
            sendRequest();
        }

    }

    private void showSuccessDialog() {
        // Dismisses a success dialog left over from an earlier response before building a new one,
        // so two never overlap.
        if (successDialog != null && successDialog.isShowing()) successDialog.dismiss();
        successDialog = new Dialog(ActivityPdRequestTeamByBusiness.this);
        View view = LayoutInflater.from(ActivityPdRequestTeamByBusiness.this).inflate(R.layout.dialog_success, null);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.setContentView(view);
        // Ignores touches outside the dialog, so it closes only through its button, which also
        // leaves the screen.
        successDialog.setCanceledOnTouchOutside(false);
        AppCompatTextView message = view.findViewById(R.id.content);
        AppCompatTextView ok = view.findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(ok);
        String msg = ("Thank you for referring "+ (referralName + ". Portfolio Doctor Team will approch him in 48-72 working hours*"));
        message.setText(msg);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                // Finishes this form before opening the list, so going back from the list does not
                // return to the submitted form.
                ActivityPdRequestTeamByBusiness.this.finish();
                startActivity(new Intent(getApplicationContext(), ActivityRequestPdTeamList.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });
        // Copies the window attributes into a new LayoutParams and sets them once the dialog is
        // showing, so it spans the screen width while keeping its content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(successDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        successDialog.show();
        successDialog.getWindow().setAttributes(lp);
    }

    /**
     * Enables the description field when the tapped view is a checked checkbox; unchecking it
     * later leaves the field enabled. The view must be a CheckBox, or the cast throws.
     */
    public void itemClicked(View view) {
            if(((CheckBox)view).isChecked())
            describeEditText.setEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
