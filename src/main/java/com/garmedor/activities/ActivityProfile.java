/*
 * Fills editable name, mobile and email fields and a read-only address from the profile stored in
 * DatabaseHelper. Edits go to the server together with the stored user id, the device id and the
 * "hash" preference. A success response changes nothing locally: it launches the OTP screen with
 * the whole response. Only when that screen returns RESULT_OK are the fields reloaded from the
 * database, and the request code ties that result to this launch.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.RegisterResponse;
import com.garmedor.model.UserProfile;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the stored profile and lets the user change name, mobile and email. The change is sent to
 * NRIUser/EditUser, which sends an OTP; ActivityOTPEditRegister confirms it and updates the stored
 * profile, after which the fields are refilled.
 */
public class ActivityProfile extends AppCompatActivity {

    /**
     * Lets onActivityResult recognise the OTP screen's result; any other request code is ignored
     * there.
     */
    private static final int REQUEST_EDIT_OTP = 3001;

    private DatabaseHelper database;
    private AppCompatEditText nameInput, mobileInput, emailInput;
    private AppCompatTextView addressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Profile");

        database = new DatabaseHelper(this);
        nameInput = findViewById(R.id.input_name);
        mobileInput = findViewById(R.id.input_mobileno);
        emailInput = findViewById(R.id.input_email);
        addressText = findViewById(R.id.txtAddress);
        AppCompatButton saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
        // Fields are filled once at creation; after that they are refreshed only after a confirmed
        // edit.
        showProfile();
    }

    private void showProfile() {
        UserProfile profile = database.getUserProfile();
        // With no stored profile the fields stay empty, and saving later reports that no profile
        // is available.
        if (profile == null) {
            return;
        }
        nameInput.setText(profile.getName());
        mobileInput.setText(profile.getPhone());
        emailInput.setText(profile.getEmail());
        // A null address leaves whatever text the layout gives the address view.
        if (profile.getAddress() != null) {
            addressText.setText(profile.getAddress());
        }
    }

    /**
     * Name and mobile are required after trimming; email may be empty and is sent trimmed.
     */
    private void saveProfile() {
        String name = nameInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError("Enter name");
            return;
        }
        if (mobile.isEmpty()) {
            mobileInput.setError("Enter mobile number");
            return;
        }
        // The profile is read again here because the request needs its user id, not just the
        // edited fields.
        UserProfile profile = database.getUserProfile();
        if (profile == null) {
            Toast.makeText(this, "Profile not available", Toast.LENGTH_SHORT).show();
            return;
        }
        AppUtils.showProgressDialog(this, false);
        // Read on each save, so the value stored at that moment is the one sent.
        String hash = new AppPreferences(this).getPreference("hash");
        Call<RegisterResponse> call = ConfiguredApiClientFactory.createApi().getEditUser(
                profile.getUserId(), name, mobile, email, AppUtils.getDeviceId(), hash);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                AppUtils.hideProgressDialog();
                RegisterResponse resp = response.body();
                // Success here only means the server accepted the request; the stored profile
                // stays as it is until the OTP screen confirms.
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus())) {
                    Intent intent = new Intent(ActivityProfile.this, ActivityOTPEditRegister.class);
                    intent.putExtra("data", resp);
                    startActivityForResult(intent, REQUEST_EDIT_OTP);
                } else if (resp != null) {
                    Toast.makeText(ActivityProfile.this, "" + resp.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                Toast.makeText(ActivityProfile.this, "Error in connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled OTP screen leaves the fields as the user typed them.
        if (requestCode == REQUEST_EDIT_OTP && resultCode == RESULT_OK) {
            showProfile();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
