/*
 * Collects a family referral's name, mobile number, email, residence and, for some schemes, the
 * services to approach the client about, then posts it to the server as a gold referral. onCreate
 * prefills the form from intent extras and wires two radio buttons that switch between a city
 * picker and a country picker. It also wires searchable spinners that copy the chosen entry into
 * text fields, which the save step reads. The save click validates in a fixed order and, if the
 * user is logged in, sends the AddGoldReferral call, then shows a success dialog or the server's
 * message. The pending call is held in a field so onDestroy can cancel it, and submitReferral
 * repeats the same request when a result with request code 10001 comes back OK.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.api.API;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.ApiConfig;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;
import com.garmedor.model.ApiResponse;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in fields rather than locals because the save click, submitReferral and
 * onActivityResult all read the same values; submitReferral sends whatever the last save click
 * stored.
 */
public class SaveFamilyReferral extends AppCompatActivity {
    /**
     * Empty defaults mean a missing intent extra still gives setText and validation a non-null
     * string; location stays empty until a radio button is found checked at save time.
     */
    String referralName = "", mobileNumber = "",email="",location="";
    private AppCompatTextView saveButton;
    private AppCompatEditText nameInput, mobileInput,emailInput,cityInput,locationInput,countryInput;
    private AppCompatRadioButton nriRadio,indianRadio;
    private LinearLayout cityLayout,countryLayout;
    /**
     * Stays 2 unless the NRI radio is checked when saving; the value is sent to the server as the
     * residence type.
     */
    int residenceType = 2; //1-NRI /2- Indian
    /**
     * Backs the country spinner; spinner positions match indexes here, so the selection listener
     * reads countries[i] directly.
     */
    String [] countries = {"UAE","US","UK","Australia","Canada","Oman","Switzerland","Singapore"};
    private SearchableSpinner citySpinner,countrySpinner;
    private ArrayAdapter<String> cityAdapter,countryAdapter;
    private DatabaseHelper databaseHelper;
    AlertDialog dialog;
    private AppPreferences loginManager;
    LinearLayout goldReasonLayout;
    /**
     * Filled from preferences by updateGoldReasonVisibility at the end of onCreate; the save check
     * compares it with C.
     */
    String goldPointScheme = "";
    /**
     * Rebuilt from the checked boxes on every save click.
     */
    String reasons = "";
    AppCompatCheckBox mutualFundCheck,stockCheck,lifeInsuranceCheck,generalInsuranceCheck,realEstateCheck,mGainCheck,mGainPlusCheck;
    /**
     * Copied from intent extras and passed to the request unchanged.
     */
    String  referralType = "",relationType = "";
    /**
     * Kept so onDestroy can cancel it; each new request from the save click or submitReferral
     * overwrites it.
     */
    Call<ApiResponse> referralCall;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_family_referral);
        setupToolbar();
        databaseHelper = new DatabaseHelper(getApplicationContext());
        loginManager = new AppPreferences(getApplicationContext());
        // Each extra is read only when present, so absent keys leave the empty defaults in place.
        if(getIntent().hasExtra("name"))
            referralName = getIntent().getStringExtra("name");

        if(getIntent().hasExtra("number"))
            mobileNumber = getIntent().getStringExtra("number");

        if(getIntent().hasExtra("email"))
            email = getIntent().getStringExtra("email");

        if(getIntent().hasExtra("referraltype"))
            referralType = getIntent().getStringExtra("referraltype");

        if(getIntent().hasExtra("relationtype"))
            relationType = getIntent().getStringExtra("relationtype");

        saveButton = findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(saveButton);
        nameInput = (AppCompatEditText) findViewById(R.id.input_name);
        mobileInput = (AppCompatEditText) findViewById(R.id.input_mobileno);
        emailInput = (AppCompatEditText) findViewById(R.id.input_email);
        countryInput = (AppCompatEditText) findViewById(R.id.input_country);
        cityInput = (AppCompatEditText) findViewById(R.id.input_city);
        locationInput = (AppCompatEditText) findViewById(R.id.ed_location);
        nriRadio = (AppCompatRadioButton) findViewById(R.id.rbNRI);
        indianRadio = (AppCompatRadioButton) findViewById(R.id.rbIndian);

        goldReasonLayout = (LinearLayout)findViewById(R.id.llGoldReason);
        // Hidden until updateGoldReasonVisibility decides from the stored scheme.
        goldReasonLayout.setVisibility(View.GONE);

        mutualFundCheck = (AppCompatCheckBox) findViewById(R.id.cbMuturalfund);
        stockCheck = (AppCompatCheckBox) findViewById(R.id.cbStock);
        lifeInsuranceCheck = (AppCompatCheckBox) findViewById(R.id.cbLifeInsurance);
        generalInsuranceCheck = (AppCompatCheckBox) findViewById(R.id.cbGeneralInsurance);
        realEstateCheck = (AppCompatCheckBox) findViewById(R.id.cbRealEstate);
        mGainCheck = (AppCompatCheckBox) findViewById(R.id.cbMGain);
        mGainPlusCheck = (AppCompatCheckBox) findViewById(R.id.cbMGainplus);

        nameInput.setText(referralName);
        mobileInput.setText(mobileNumber);
        emailInput.setText(email);
        // The two radio buttons are kept exclusive by hand: checking one unchecks the other. These
        // listeners fire only on later changes, so cityLayout and countryLayout, assigned further
        // down in onCreate, are set by then.
        indianRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    nriRadio.setChecked(false);
                    // The city and country text fields are hidden but still hold the value the
                    // spinner copied in, which is what the save step reads.
                    cityInput.setVisibility(View.GONE);
                    countryInput.setVisibility(View.GONE);
                    cityLayout.setVisibility(View.VISIBLE);
                    countryLayout.setVisibility(View.GONE);
                    locationInput.setVisibility(View.GONE);

                }
            }
        });
        nriRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The NRI choice shows only the country picker.
                    indianRadio.setChecked(false);
                    cityLayout.setVisibility(View.GONE);
                    cityInput.setVisibility(View.GONE);
                    countryInput.setVisibility(View.GONE);
                    countryLayout.setVisibility(View.VISIBLE);
                    locationInput.setVisibility(View.GONE);

                }
            }
        });
        saveButton.setOnClickListener(v -> {
            referralName = nameInput.getText().toString().trim();
            mobileNumber = mobileInput.getText().toString().trim();
            email = emailInput.getText().toString().trim();

            // If neither radio is checked, location keeps its earlier value, initially empty, so
            // validation stops at the location check.
            if (nriRadio.isChecked()) {
                residenceType = 1;
                location = countryInput.getText().toString().trim();
            } else if (indianRadio.isChecked()) {
                residenceType = 2;
                location = cityInput.getText().toString().trim();
            }
            // Reset first so repeated save clicks do not pile up earlier selections.
            reasons = "";
            // Each checked box appends its trimmed label and a comma. For example, with only the
            // first two boxes checked and labels A and B, the result is "A,B,". The last box
            // appends its label with no comma.
            if (mutualFundCheck.isChecked()) {
                reasons = reasons + mutualFundCheck.getText().toString().trim() + ",";
            }

            if (stockCheck.isChecked()) {
                reasons = reasons + stockCheck.getText().toString().trim() + ",";
            }
            if (generalInsuranceCheck.isChecked()) {
                reasons = reasons + generalInsuranceCheck.getText().toString().trim() + ",";
            }
            if (lifeInsuranceCheck.isChecked()) {
                reasons = reasons + lifeInsuranceCheck.getText().toString().trim() + ",";
            }
            if (realEstateCheck.isChecked()) {
                reasons = reasons + realEstateCheck.getText().toString().trim() + ",";
            }
            if (mGainCheck.isChecked()) {
                reasons = reasons + mGainCheck.getText().toString().trim() + ",";
            }
            if (mGainPlusCheck.isChecked()) {
                reasons = reasons + mGainPlusCheck.getText().toString().trim();
            }
            Logger.log("SaveWBCReferalActivity", "reason:" + reasons);
            // Checks run in this order and only the first failure is shown. For example, the name
            // "Al" passes the empty test but fails the three-character minimum, so the mobile
            // number is never checked. The mobile number needs at least 10 characters after
            // trimming.
            if (referralName.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Name shouldn't be empty", Toast.LENGTH_SHORT).show();
            } else if (referralName.length() < 3) {
                Toast.makeText(getApplicationContext(), "Please enter valid Name", Toast.LENGTH_SHORT).show();
            } else if (mobileNumber.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Mobile number shouldn't be empty!!", Toast.LENGTH_SHORT).show();
            } else if (mobileNumber.length() < 10) {
                Toast.makeText(getApplicationContext(), "please enter valid Mobile Number!!", Toast.LENGTH_SHORT).show();
            } else if (location.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Location shouldn't be empty", Toast.LENGTH_SHORT).show();
            } else if (location.equalsIgnoreCase("Select City")) {
                Toast.makeText(getApplicationContext(), "Please  Select City Name!!", Toast.LENGTH_SHORT).show();
            } else if (goldPointScheme.equalsIgnoreCase("C") && reasons.isEmpty()) {
                Toast.makeText(getApplicationContext(), "please select  Approach Client for !!", Toast.LENGTH_SHORT).show();
            } else {
                // Without a login the request is never sent; the user is offered the login screen
                // instead.
                if (loginManager.isLoggedIn()) {
                    // The progress dialog is shown before enqueue and both callbacks hide it.
                    AppUtils.showProgressDialog(SaveFamilyReferral.this, Boolean.TRUE);
                    API apiService = ConfiguredApiClientFactory.createApi();
                    referralCall = apiService.AddGoldReferral(databaseHelper.getUserProfile().getUserId(), AppUtils.getDeviceId(), referralName, mobileNumber, email, location, databaseHelper.getUserProfile().getUserId(), residenceType, reasons, referralType, relationType);
                    referralCall.enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // On failure the error is only logged and the dialog closed; the form
                            // keeps what was entered.
                            Logger.log("onFailure", t.getMessage());
                            AppUtils.hideProgressDialog();
                        }

                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            AppUtils.hideProgressDialog();
                            try {
                                // A null body shows nothing. Any exception thrown while reading
                                // the response, such as from a null status, is caught and printed.
                                ApiResponse GOLDReferalResponseModel = response.body();
                                if (GOLDReferalResponseModel != null) {
                                    if (GOLDReferalResponseModel.status.equalsIgnoreCase("success")) {
                                        // On success the server's id is handed to the success
                                        // dialog; any other status shows the server's msg as a
                                        // toast.
                                        showSuccessDialog(GOLDReferalResponseModel.id);
                                    } else {
                                        Toast.makeText(getApplicationContext(), GOLDReferalResponseModel.msg, Toast.LENGTH_SHORT).show();
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    showLoginDialog();
                }
            }
        });
        cityLayout = (LinearLayout)findViewById(R.id.llCity);
        countryLayout = (LinearLayout)findViewById(R.id.llCountry);
        citySpinner = (SearchableSpinner) findViewById(R.id.sServiceProvider);
        // Uses the same ApiConfig.cityNames array that the selection listener indexes, so
        // positions line up.
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ApiConfig.cityNames);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setPrompt("Select Location");
        citySpinner.setTitle("Select City");

        countrySpinner = (SearchableSpinner)findViewById(R.id.sServiceProviderCountry);
        countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setPrompt("Select Country");
        countrySpinner.setTitle("Select Country");

        // A Spinner also reports its initial selection after layout, so cityInput normally holds
        // the first entry before the user picks anything.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.log("SaveWBCReferalActivity", "Location:" + ApiConfig.cityNames[i]);
                cityInput.setText(ApiConfig.cityNames[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                countryInput.setText(countries[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Tapping the text field opens the spinner's searchable dialog.
        cityInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                citySpinner.performClick();
            }
        });
        countryInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrySpinner.performClick();
            }
        });
        // Runs last in onCreate, so the scheme is loaded before any save click can read
        // goldPointScheme.
        updateGoldReasonVisibility();
    }


    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Gold Referal");
    }
    /**
     * Shows the gold reason section only for gold point schemes B and C.
     */
    private void updateGoldReasonVisibility(){
        // Read fresh on each call; the comparison ignores case, so b and c also count.
        goldPointScheme = loginManager.getPreference("gold_point_scheme");
        if (goldPointScheme.equalsIgnoreCase("B") || goldPointScheme.equalsIgnoreCase("C"))
            goldReasonLayout.setVisibility(View.VISIBLE);
        else
            goldReasonLayout.setVisibility(View.GONE);
    }

  /**
   * Sends the same AddGoldReferral request as the save click, using the field values that click
   * last stored. It skips validation and the login check, and is reached from onActivityResult.
   */
  private void submitReferral(){

      AppUtils.showProgressDialog(SaveFamilyReferral.this, Boolean.TRUE);
      API apiService = ConfiguredApiClientFactory.createApi();
      referralCall = apiService.AddGoldReferral(databaseHelper.getUserProfile().getUserId(),  AppUtils.getDeviceId(), referralName, mobileNumber,email,location, databaseHelper.getUserProfile().getUserId(), residenceType,reasons,referralType,relationType);
      referralCall.enqueue(new Callback<ApiResponse>() {
          @Override
          public void onFailure(Call<ApiResponse> call, Throwable t) {
              Logger.log("onFailure", t.getMessage());
              AppUtils.hideProgressDialog();
          }

          @Override
          public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
              AppUtils.hideProgressDialog();

              try {
                  // The response is handled exactly as in the save click: a null body is ignored,
                  // success opens the dialog, anything else shows the server's msg.
                  ApiResponse  GOLDReferalResponseModel = response.body();
                  if (GOLDReferalResponseModel != null) {
                      if (GOLDReferalResponseModel.status.equalsIgnoreCase("success")) {
                          showSuccessDialog(GOLDReferalResponseModel.id);
                      } else {
                          Toast.makeText(getApplicationContext(), GOLDReferalResponseModel.msg, Toast.LENGTH_SHORT).show();
                      }

                  }

              } catch (Exception e) {
                  e.printStackTrace();
              }
          }
      });
  }

    /**
     * The OK button dismisses the dialog, reports RESULT_OK to any caller, finishes, and then
     * brings FamilyWBCActivity forward. REORDER_TO_FRONT reuses an existing instance in the task
     * instead of stacking a new one.
     */
    public void showSuccessDialog(String refref) {
        DialogFactory dialogFactory = new DialogFactory(SaveFamilyReferral.this);
        dialogFactory.createInfoDialog(
                getString(R.string.success_checkout),
                String.format(getString(R.string.msg_success_checkout_gold_referral)),
                getString(R.string.OK),
                R.drawable.img_checkout_success,
                new DialogActionListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                        Intent intent = new Intent(SaveFamilyReferral.this, FamilyWBCActivity.class);
                        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        // Also dismisses the activity's dialog field when one is set.
                        if (SaveFamilyReferral.this.dialog != null) {
                            SaveFamilyReferral.this.dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {

                    }
                }
        ).show();
    }
    /**
     * Shows a dialog asking the user to log in before the referral can be saved.
     */
    public void showLoginDialog() {

        // Choosing YES opens LoginActivity with the boolean extra flag set to true; NO only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(SaveFamilyReferral.this);
        builder.setTitle("Ooopss !!");
        builder.setMessage("Please Login first to continue further process");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("flag",true);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resubmits only for request code 10001 with RESULT_OK; all other results are ignored.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            submitReferral();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted becomes true once the call is enqueued. Cancelling makes Retrofit report
        // onFailure instead of onResponse, so the success dialog is not opened for a destroyed
        // activity.
        if (referralCall != null && referralCall.isExecuted())
            referralCall.cancel();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back; the method still returns the superclass result
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
