/*
 * Collects a policy's company, year and registration or policy number, and checks that the company
 * and number are not blank. It then posts them with the user's id, the device id and the value
 * from getInsuranceType to AddInsurancePolicy. The submit handler is the only path to the network
 * call, and it reaches submitPolicy only after both checks pass. The server's message is shown
 * whenever a body arrives, and only a "success" status opens the history screen and closes this
 * form.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.ApiResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds one of the user's insurance policies (company, year, registration or policy number) through
 * Insurance/AddInsurancePolicy, so it is listed in InsuranceRequestHistoryActivity, which opens on
 * success. This class is the car form; the two-wheeler, health and travel forms differ only in the
 * type they send.
 */
public class AddCarInsuranceActivity extends AppCompatActivity {

    /**
     * Kept as fields so submitPolicy can read the same inputs the click handler has just checked.
     */
    private AppCompatEditText companyInput, yearInput, registrationInput;

    /**
     * The policy type sent to the server and shown in the title.
     */
    protected String getInsuranceType() {
        // Subclasses override only this value, which goes both into the toolbar title and into the
        // request, so "Car" gives the title "Car Insurance".
        return "Car";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_insurance);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getInsuranceType() + " Insurance");

        companyInput = findViewById(R.id.input_company);
        yearInput = findViewById(R.id.input_year);
        registrationInput = findViewById(R.id.input_registration);
        AppCompatButton submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first blank field, so at most one error
                // shows per tap; the year is never checked and may be sent as an empty string.
                if (companyInput.getText().toString().trim().isEmpty()) {
                    companyInput.setError("Enter company name");
                } else if (registrationInput.getText().toString().trim().isEmpty()) {
                    registrationInput.setError("Enter number");
                } else {
                    submitPolicy();
                }
            }
        });
    }

    private void submitPolicy() {
        // The dialog is hidden at the start of both callbacks, so every outcome of the call clears
        // it.
        AppUtils.showProgressDialog(this, false);
        String userId = new DatabaseHelper(this).getUserProfile().getUserId();
        ConfiguredApiClientFactory.createApi().AddInsurancePolicy(userId, AppUtils.getDeviceId(), getInsuranceType(),
                companyInput.getText().toString().trim(), yearInput.getText().toString().trim(),
                registrationInput.getText().toString().trim()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog();
                // A null body, for example from a non-2xx reply, leaves the form open with no
                // message after the dialog has been hidden.
                ApiResponse resp = response.body();
                if (resp != null) {
                    Toast.makeText(AddCarInsuranceActivity.this, "" + resp.msg, Toast.LENGTH_SHORT).show();
                    // The status check ignores case, so "Success" also moves on; any other status
                    // shows the message and keeps the user on the form to correct it.
                    if ("success".equalsIgnoreCase(resp.status)) {
                        startActivity(new Intent(AddCarInsuranceActivity.this, InsuranceRequestHistoryActivity.class));
                        // Finishing removes the submitted form, so Back from the history screen
                        // does not return to it.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                Toast.makeText(AddCarInsuranceActivity.this, "Error in connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen; the item is still passed to the superclass, whose result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
