/*
 * Checks the typed PAN against the card's pattern before sending anything. It then posts the PAN,
 * the trimmed name, the user id and the device id to LinkPANCard. The PAN is trimmed and
 * upper-cased first, so lower-case input is accepted and sent in upper case. The server's message
 * is shown for any body, and only a "success" status closes the screen.
 */
package com.garmedor.activities;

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

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Link PAN Card", the PAN counterpart of AadhaarCardLinkActivity: the user types the PAN and the
 * name on the card, and Save sends them to NRIUser/LinkPANCard for the logged-in user.
 */
public class PANCardLinkActivity extends AppCompatActivity {

    private AppCompatEditText panInput, nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_card_link);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Link PAN Card");

        panInput = findViewById(R.id.edPAN);
        nameInput = findViewById(R.id.edName);
        AppCompatButton saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.ENGLISH keeps the case change independent of the device locale; a Turkish
                // locale, for instance, would turn "i" into a dotted capital that the pattern
                // rejects.
                String pan = panInput.getText().toString().trim().toUpperCase(Locale.ENGLISH);
                // A PAN is five letters, four digits and a letter, e.g. ABCDE1234F.
                if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                    // An invalid PAN shows the error on the field and sends nothing; for example,
                    // "abcde1234f" passes after upper-casing, while "ABCD1234F" fails with only
                    // four letters.
                    panInput.setError("Enter a valid PAN");
                } else {
                    // The checked, upper-cased value is passed on; the name is not checked and may
                    // be sent empty.
                    linkPan(pan);
                }
            }
        });
    }

    private void linkPan(String pan) {
        AppUtils.showProgressDialog(this, false);
        String userId = new DatabaseHelper(this).getUserProfile().getUserId();
        ConfiguredApiClientFactory.createApi().LinkPANCard(userId, AppUtils.getDeviceId(), pan, nameInput.getText().toString().trim())
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        AppUtils.hideProgressDialog();
                        ApiResponse resp = response.body();
                        // A null body leaves the screen open with no message after the dialog has
                        // been hidden.
                        if (resp != null) {
                            Toast.makeText(PANCardLinkActivity.this, "" + resp.msg, Toast.LENGTH_SHORT).show();
                            if ("success".equalsIgnoreCase(resp.status)) {
                                // Finishing returns to the previous screen without setting a
                                // result for it.
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        Logger.log("onFailure", t.getMessage());
                        AppUtils.hideProgressDialog();
                        Toast.makeText(PANCardLinkActivity.this, "Error in connection", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
