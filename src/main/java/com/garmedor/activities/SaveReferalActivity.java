/*
 * Collects a referral's name, mobile number, optional email and country, checks them in a fixed
 * order, and posts them to the AddReferral API for the signed-in user. Intent extras read in
 * onCreate can prefill the name, number and email. The save click then reads the trimmed fields
 * back into the same String fields that submitReferral sends. The country field is set only by a
 * picker callback, so validation fails until a country has been picked. The request is kept in
 * referralCall so onDestroy can cancel it, and a success reply opens a dialog whose OK returns
 * RESULT_OK to the caller.
 */
package com.garmedor.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import country.picker.Country;
// country.picker's CountryPickerDialog and CountryPickerListener are written fully qualified below
// (name clash with com.garmedor.country.CountryPickerDialog and CountryPickerListener)

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.country.CountryPickerDialog;
import com.garmedor.country.CountryPickerListener;
import com.garmedor.model.ApiResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveReferalActivity extends AppCompatActivity {

    /**
     * Held so onDestroy can cancel the request; each submit replaces it with a new call.
     */
    Call<ApiResponse> referralCall;
    String referralName;
    String referralMobile;
    String referralEmail;
    /**
     * Starts empty, so the save click's country check fails until a picker callback fills it; it
     * is sent to the API as it stands.
     */
    String country = "";
    private Toolbar toolbar;
    private AppCompatTextView saveButton;
    private AppCompatEditText nameInput, mobileInput, emailInput, countryInput;
    private DatabaseHelper session;
    private AppPreferences prefs;

    private CountryPickerDialog countryDialog;
    country.picker.CountryPickerDialog pickerDialog;


    /**
     * Shows a blocking progress dialog, then enqueues AddReferral with the signed-in user's id,
     * the fields last captured by the save click, the chosen country and the device id. Retrofit
     * runs the callback on the main thread on Android, so it may touch views and open dialogs.
     */
    private void submitReferral() {
        AppUtils.showProgressDialog(SaveReferalActivity.this, Boolean.TRUE);

        referralCall = ConfiguredApiClientFactory.createApi().AddReferral(
                session.getUserProfile().getUserId(),
                referralName,
                referralMobile,
                referralEmail,
                country,
                AppUtils.getDeviceId()

        );

        referralCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                // Hidden first, so the progress dialog goes away whatever the body holds.
                AppUtils.hideProgressDialog();

                try {
                    ApiResponse apiResponse = response.body();
                    // Status is compared ignoring case, so "SUCCESS" also counts. A null body, as
                    // Retrofit gives for a non-2xx reply, shows nothing. A null status throws
                    // inside the try and is only printed.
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
                // A network or conversion failure logs and shows the throwable's message, then
                // hides the progress dialog.
                Logger.log("onFailure", t.getMessage());
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Referal");
    }

    /**
     * Accepts only on length, 8 to 15 characters, with no check of which characters they are. For
     * example "1234567" (7) fails and "12345678" (8) passes.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (phone.length() > 7 && phone.length() <= 15) {
            check = true;
        } else {
            check = false;
        }
        return check;
    }

    private boolean isValidEmail(String email) {
        final String EMAIL_PATTERN =
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                        + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.compile(EMAIL_PATTERN).matcher(email).matches();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_referal);
        setupToolbar();
        session = new DatabaseHelper(getApplicationContext());
        prefs = new AppPreferences(getApplicationContext());
        // Extras only prefill the fields; the save click overwrites these Strings with the trimmed
        // input text.
        if (getIntent().hasExtra("name")) {
            referralName = getIntent().getStringExtra("name");
        }

        if (getIntent().hasExtra("number")) {
            referralMobile = getIntent().getStringExtra("number");

        }

        if (getIntent().hasExtra("email")) {
            referralEmail = getIntent().getStringExtra("email");

        }
        countryDialog = CountryPickerDialog.newInstance("Select Country");
        // Picking from this dialog sets both the country field and the text shown in the country
        // input. The dialog passes (code, phone code, name, flag), so the country's name arrives
        // third, in dialCode here.
        countryDialog.setListener(new CountryPickerListener() {
            @Override
            public void onCountrySelected(String name, String code, String dialCode, int flagDrawableResID) {
                country = dialCode;
                countryInput.setText(country);
                countryDialog.dismiss();
            }
        });

        pickerDialog = new country.picker.CountryPickerDialog(this, new country.picker.CountryPickerListener() {
            @Override
            public void onCountryPicked(Country listItem, int position) {
                country = listItem.getDisplayName(getApplicationContext());
                countryInput.setText(country);
                pickerDialog.dismiss();
            }
        }, false, 0);


        saveButton = (AppCompatTextView) findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(saveButton);
        nameInput = (AppCompatEditText) findViewById(R.id.input_name);
        mobileInput = (AppCompatEditText) findViewById(R.id.input_mobileno);
        emailInput = (AppCompatEditText) findViewById(R.id.input_email);
        countryInput = (AppCompatEditText) findViewById(R.id.input_country);

        // When an extra was absent the value is null, and setText(null) leaves the field empty.
        nameInput.setText(referralName);
        mobileInput.setText(referralMobile);
        emailInput.setText(referralEmail);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referralName = nameInput.getText().toString().trim();
                referralMobile = mobileInput.getText().toString().trim();
                referralEmail = emailInput.getText().toString().trim();

                // Checks run in order and only the first failing one shows a toast: empty name,
                // empty mobile, mobile length, then the email only when one was typed, then the
                // country. The email-given and no-email branches end the same way: with a country
                // picked and a logged-in user the referral is sent, and when not logged in the
                // click does nothing.
                if (referralName.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Name shouldn't be empty", Toast.LENGTH_SHORT).show();

                } else if (referralMobile.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Mobile number shouldn't be empty", Toast.LENGTH_SHORT).show();

                } else if (!isValidMobile(referralMobile)) {
                    Toast.makeText(getApplicationContext(), "Invalid Mobile number", Toast.LENGTH_SHORT).show();
                } else if (!referralEmail.isEmpty()) {
                    if (!isValidEmail(referralEmail)) {
                        Toast.makeText(getApplicationContext(), "Invalid Email Id", Toast.LENGTH_SHORT).show();

                    } else {
                        if (country.isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Country shouldn't be empty", Toast.LENGTH_SHORT).show();

                        } else {
                            if (prefs.isLoggedIn()) {
                                submitReferral();
                            }
                        }
                    }
                } else {
                    if (country.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Country shouldn't be empty", Toast.LENGTH_SHORT).show();

                    } else {
                        if (prefs.isLoggedIn()) {
                            submitReferral();
                        }
                    }
                }
            }
        });

        countryInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countryDialog.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run, so only a request that was started is
        // cancelled.
        if (referralCall != null && referralCall.isExecuted())
            referralCall.cancel();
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
     * The id from the success reply goes into the message format; String.valueOf turns a null id
     * into "null". OK closes the dialog, sets RESULT_OK and finishes, so the caller learns the
     * referral was saved. The negative action does nothing.
     */
    public void showSuccessDialog(String id) {
        new DialogFactory(SaveReferalActivity.this).createInfoDialog(
                getString(R.string.success_checkout),
                String.format(getString(R.string.msg_success_checkout), String.valueOf(id)),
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
}
