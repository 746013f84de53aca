/*
 * Collects a gold referral and posts it to the GoldReferral API: name, mobile, residency (an
 * Indian city or an NRI country, each chosen through a searchable spinner) and, for some schemes,
 * reasons picked from checkboxes. Referral type and relation type come only from Intent extras and
 * are sent unchanged. The save click copies the inputs into the activity's String and int fields
 * and validates them in a fixed order. It then either calls submitGoldReferral, which reads those
 * fields, or shows a login prompt when no user is logged in. The scheme code read from preferences
 * decides whether the reasons block is shown and whether at least one reason is required.
 */
package com.garmedor.activities;

import android.app.Activity;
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

public class SaveWBCReferalActivity extends AppCompatActivity {

    /**
     * Kept so onDestroy can cancel the request.
     */
    Call<ApiResponse> goldCall;
    String referralName = "", referralMobile = "", referralEmail = "";
    String location = "";
    /**
     * 2 for an Indian resident and 1 for NRI, as set by the save click; it stays 2 if neither
     * radio is checked.
     */
    int residencyType = 2;
    /**
     * The spinner's position indexes straight into this array, so the array and the adapter must
     * stay the same list.
     */
    String[] countries = {"UAE", "US", "UK", "Australia", "Canada", "Oman", "Switzerland", "Singapore"};
    /**
     * Filled from preferences by updateReasonVisibility. Until then it is empty, which neither
     * shows the reasons nor requires them.
     */
    String schemeCode = "";
    /**
     * Comma-joined labels of the checked reason boxes, rebuilt from empty on each save click.
     */
    String reasons = "";
    /**
     * This and relationType come only from Intent extras and are sent unchanged; they stay empty
     * when the extra is absent.
     */
    String referralType = "";
    String relationType = "";
    private Toolbar toolbar;
    private AppCompatTextView saveButton;
    private AppCompatEditText nameInput, mobileInput, emailInput, cityInput, locationInput,
            countryInput;
    private AppCompatRadioButton nriRadio, indianRadio;
    private DatabaseHelper session;
    private LinearLayout countryLayout, cityLayout, goldReasonLayout;


    AppCompatCheckBox mutualFundBox, stockBox, lifeInsuranceBox, generalInsuranceBox, realEstateBox,
            mGainBox, mGainPlusBox;


    private ArrayAdapter<String> countryAdapter;
    private ArrayAdapter<String> cityAdapter;
    private SearchableSpinner citySpinner;
    private SearchableSpinner countrySpinner;
    private AppPreferences prefs;


    /**
     * Shows a blocking progress dialog and enqueues GoldReferral with the fields the last save
     * click filled. The signed-in user's id is passed both as the first and as the seventh
     * argument. A success reply opens the info dialog; any other parsed reply shows its message.
     */
    private void submitGoldReferral() {
        AppUtils.showProgressDialog(SaveWBCReferalActivity.this, Boolean.TRUE);

        goldCall = ConfiguredApiClientFactory.createApi().GoldReferral(
                session.getUserProfile().getUserId(),
                AppUtils.getDeviceId(),
                referralName,
                referralMobile,
                referralEmail,
                location,
                session.getUserProfile().getUserId(),
                residencyType,
                reasons,
                referralType,
                relationType
        );

        goldCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                AppUtils.hideProgressDialog();

                try {
                    ApiResponse apiResponse = response.body();
                    if (apiResponse != null && apiResponse.status.equalsIgnoreCase("success")) {
                        showSuccessDialog(apiResponse.id);
                    } else if (apiResponse != null) {
                        Toast.makeText(getApplicationContext(), apiResponse.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Only logs the message and hides the progress dialog; no message is shown to the
                // user here.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Gold Referal");
    }

    /**
     * Scheme B or C shows the reasons block, and any other value, including empty, hides it. Only
     * C later makes a reason mandatory, so with B the boxes are shown but optional.
     */
    private void updateReasonVisibility() {
        schemeCode = prefs.getPreference("gold_point_scheme");

        if (schemeCode.equalsIgnoreCase("B") || schemeCode.equalsIgnoreCase("C")) {
            goldReasonLayout.setVisibility(View.VISIBLE);

        } else {
            goldReasonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_wbc_referal);
        setupToolbar();
        session = new DatabaseHelper(getApplicationContext());
        prefs = new AppPreferences(getApplicationContext());
        if (getIntent().hasExtra("name")) {
            referralName = getIntent().getStringExtra("name");
        }

        if (getIntent().hasExtra("number")) {
            referralMobile = getIntent().getStringExtra("number");

        }

        if (getIntent().hasExtra("email")) {
            referralEmail = getIntent().getStringExtra("email");

        }

        // These two extras are never shown in a view; they are only sent.
        if (getIntent().hasExtra("referraltype")) {
            referralType = getIntent().getStringExtra("referraltype");

        }

        if (getIntent().hasExtra("relationtype")) {
            relationType = getIntent().getStringExtra("relationtype");

        }

        saveButton = (AppCompatTextView) findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(saveButton);
        nameInput = (AppCompatEditText) findViewById(R.id.input_name);
        mobileInput = (AppCompatEditText) findViewById(R.id.input_mobileno);
        emailInput = (AppCompatEditText) findViewById(R.id.input_email);
        countryInput = (AppCompatEditText) findViewById(R.id.input_country);
        cityInput = (AppCompatEditText) findViewById(R.id.input_city);
        locationInput = (AppCompatEditText) findViewById(R.id.ed_location);
        nriRadio = (AppCompatRadioButton) findViewById(R.id.rbNRI);
        indianRadio = (AppCompatRadioButton) findViewById(R.id.rbIndian);

        goldReasonLayout = findViewById(R.id.llGoldReason);
        // Hidden until updateReasonVisibility runs at the end of onCreate.
        goldReasonLayout.setVisibility(View.GONE);

        mutualFundBox = findViewById(R.id.cbMuturalfund);
        stockBox = findViewById(R.id.cbStock);
        lifeInsuranceBox = findViewById(R.id.cbLifeInsurance);
        generalInsuranceBox = findViewById(R.id.cbGeneralInsurance);
        realEstateBox = findViewById(R.id.cbRealEstate);
        mGainBox = findViewById(R.id.cbMGain);
        mGainPlusBox = findViewById(R.id.cbMGainplus);


        // Prefilled from the extras, or left empty because these fields start as empty strings.
        nameInput.setText(referralName);
        mobileInput.setText(referralMobile);
        emailInput.setText(referralEmail);


        // The two radios uncheck each other here, so at most one stays checked. Both listeners
        // read cityLayout and countryLayout, which are assigned further down in onCreate, so they
        // must not fire before those lines have run.
        indianRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    nriRadio.setChecked(false);
                    // The typed city and country inputs are hidden, and the value is chosen
                    // through the spinner layout, whose selection writes into the hidden input.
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    indianRadio.setChecked(false);
                    cityLayout.setVisibility(View.GONE);
                    cityInput.setVisibility(View.GONE);
                    countryInput.setVisibility(View.GONE);
                    countryLayout.setVisibility(View.VISIBLE);
                    locationInput.setVisibility(View.GONE);
                }

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referralName = nameInput.getText().toString().trim();
                referralMobile = mobileInput.getText().toString().trim();
                referralEmail = emailInput.getText().toString().trim();

                // With neither radio checked, location keeps its last value, at first empty, so
                // validation stops at "Location shouldn't be empty".
                if (nriRadio.isChecked()) {
                    residencyType = 1;
                    location = countryInput.getText().toString().trim();

                } else if (indianRadio.isChecked()) {
                    residencyType = 2;
                    location = cityInput.getText().toString().trim();
                }

                // Each checked box adds its trimmed label and a comma, in the order below, which
                // differs from the field order; the last box adds no comma. For example, two
                // earlier boxes labelled A and B give "A,B," with a trailing comma, while A plus
                // the MGain Plus box labelled C gives "A,C".
                reasons = "";

                if (mutualFundBox.isChecked()) {
                    reasons += (mutualFundBox.getText().toString().trim() + ",");
                }

                if (stockBox.isChecked()) {
                    reasons += (stockBox.getText().toString().trim() + ",");
                }

                if (generalInsuranceBox.isChecked()) {
                    reasons += (generalInsuranceBox.getText().toString().trim() + ",");
                }

                if (lifeInsuranceBox.isChecked()) {
                    reasons += (lifeInsuranceBox.getText().toString().trim() + ",");
                }

                if (realEstateBox.isChecked()) {
                    reasons += (realEstateBox.getText().toString().trim() + ",");
                }

                if (mGainBox.isChecked()) {
                    reasons += (mGainBox.getText().toString().trim() + ",");
                }


                if (mGainPlusBox.isChecked()) {
                    reasons += (mGainPlusBox.getText().toString().trim());
                }
                Logger.log("SaveWBCReferalActivity", "reason:" + reasons);

                // Checks run in order and only the first failure shows a toast. The name needs at
                // least 3 characters and the mobile at least 10, with no upper limit. The location
                // must be non-empty and not the text "Select City", and scheme C needs at least
                // one reason. For example a 9-digit number stops at the mobile check.
                if (referralName.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Name shouldn't be empty", Toast.LENGTH_SHORT).show();

                } else if (referralName.length() < 3) {
                    Toast.makeText(getApplicationContext(), "Please enter valid Name", Toast.LENGTH_SHORT).show();

                } else if (referralMobile.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Mobile number shouldn't be empty!!", Toast.LENGTH_SHORT).show();

                } else if (referralMobile.length() < 10) {
                    Toast.makeText(getApplicationContext(), "please enter valid Mobile Number!!", Toast.LENGTH_SHORT).show();

                } else if (location.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Location shouldn't be empty", Toast.LENGTH_SHORT).show();

                } else if (location.equalsIgnoreCase("Select City")) {
                    Toast.makeText(getApplicationContext(), "Please  Select City Name!!", Toast.LENGTH_SHORT).show();

                } else if (schemeCode.equalsIgnoreCase("C") && reasons.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "please select  Approach Client for !!", Toast.LENGTH_SHORT).show();

                } else {
                    // Only a logged-in user submits. Otherwise the login prompt is shown and the
                    // entered values stay in the fields.
                    if (prefs.isLoggedIn()) {
                        submitGoldReferral();
                    } else {
                        showLoginPrompt();
                    }

                }
            }
        });


        cityLayout = (LinearLayout) findViewById(R.id.llCity);
        countryLayout = (LinearLayout) findViewById(R.id.llCountry);

        citySpinner = (SearchableSpinner) findViewById(R.id.sServiceProvider);
        // The adapter wraps ApiConfig.cityNames, the same array the selection listener indexes, so
        // positions line up.
        cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ApiConfig.cityNames);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setPrompt("Select Location");
        citySpinner.setTitle("Select City");

        countrySpinner = (SearchableSpinner) findViewById(R.id.sServiceProviderCountry);
        countryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countries);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setPrompt("Select Country");
        countrySpinner.setTitle("Select Country");

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Copies the chosen city into the hidden cityInput, which the save click reads as
                // the location for an Indian resident.
                Logger.log("SaveWBCReferalActivity", "Location:" + ApiConfig.cityNames[position]);
                cityInput.setText(ApiConfig.cityNames[position]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The NRI case works the same way: the chosen country goes into countryInput and
                // becomes the location on save.
                countryInput.setText(countries[position]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        cityInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the text field opens the spinner's search dialog instead of editing the
                // text.
                citySpinner.performClick();
            }
        });

        countryInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countrySpinner.performClick();
            }
        });

        // Runs after goldReasonLayout has been found, since it sets that view's visibility.
        updateReasonVisibility();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a request that enqueue has started is cancelled.
        if (goldCall != null && goldCall.isExecuted())
            goldCall.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts as Back, and the superclass result is still returned.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * OK closes the dialog, sets RESULT_OK and finishes, so the caller sees that the gold referral
     * was saved. The negative action does nothing.
     */
    public void showSuccessDialog(String id) {
        new DialogFactory(SaveWBCReferalActivity.this).createInfoDialog(
                getString(R.string.success_checkout),
                String.format(getString(R.string.msg_success_checkout_gold_referral)),
                getString(R.string.OK),
                R.drawable.img_checkout_success,

                new DialogActionListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {

                    }
                }
        ).show();
    }

    /**
     * YES starts LoginActivity through startActivity with the extra "flag" set to true; NO only
     * closes the prompt.
     */
    public void showLoginPrompt() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SaveWBCReferalActivity.this);
        alertDialogBuilder.setTitle("Ooopss !!");
        alertDialogBuilder
                .setMessage("Please Login first to continue further process")
                .setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.NO, null);
        alertDialogBuilder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 10001 submits with the field values captured by the last
        // save click, without validating them again.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                submitGoldReferral();
            }
        }
    }
}
