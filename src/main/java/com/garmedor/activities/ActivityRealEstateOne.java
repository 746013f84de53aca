/*
 * Collects a buy/sell/rent choice, a property type from a fixed three-item spinner and an amount.
 * It posts them as one request with the stored user id and waits for the server's reply behind a
 * progress dialog. Only the amount is checked before sending. The server's message is toasted
 * whenever a body arrives, and the form closes only on a "success" status, so a rejected request
 * can be edited and sent again.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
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

/**
 * "Real Estate Review", the real-estate counterpart of the loan and insurance review forms: buy,
 * sell or rent, the property type and the amount are sent to Home/AddLoanInsRequest with
 * Business "RealEstate"; success closes the form.
 */
public class ActivityRealEstateOne extends AppCompatActivity {

    /**
     * Spinner labels, sent as the property type exactly as shown.
     */
    private static final String[] PROPERTY_TYPES = {"Residential", "Commercial", "Plot"};

    /**
     * Only buy and sell are kept; rent is whatever remains when neither is checked.
     */
    private AppCompatRadioButton buyRadio, sellRadio;
    private AppCompatSpinner typeSpinner;
    private AppCompatEditText amountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_estate_one);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Real Estate Review");

        buyRadio = findViewById(R.id.rbBuy);
        sellRadio = findViewById(R.id.rbSell);
        amountInput = findViewById(R.id.input_amount);
        typeSpinner = findViewById(R.id.spPropertyType);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, PROPERTY_TYPES);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

        AppCompatButton submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the amount text is sent to the server trimmed, as
                // typed.
                if (amountInput.getText().toString().trim().isEmpty()) {
                    amountInput.setError("Enter amount");
                } else {
                    submitRequest();
                }
            }
        });
    }

    private void submitRequest() {
        // Buy is tested first, then Sell; any state with neither checked is sent as "Rent".
        String requestFor = buyRadio.isChecked() ? "Buy" : sellRadio.isChecked() ? "Sell" : "Rent";
        AppUtils.showProgressDialog(this, false);
        String userId = new DatabaseHelper(this).getUserProfile().getUserId();
        // Business is fixed to "RealEstate"; the five trailing empty strings fill parameters that
        // this form does not collect.
        ConfiguredApiClientFactory.createApi().AddLoanInsRequest(userId, "RealEstate", requestFor,
                typeSpinner.getSelectedItem().toString(), amountInput.getText().toString().trim(), "", "", "", "", "")
                .enqueue(new Callback<RechargeResponse>() {
                    @Override
                    public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                        AppUtils.hideProgressDialog();
                        // A null body only hides the dialog, with no message.
                        RechargeResponse resp = response.body();
                        if (resp != null) {
                            Toast.makeText(ActivityRealEstateOne.this, "" + resp.msg, Toast.LENGTH_SHORT).show();
                            if ("success".equalsIgnoreCase(resp.status)) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RechargeResponse> call, Throwable t) {
                        // A connection failure keeps the form open with what was entered.
                        Logger.log("onFailure", t.getMessage());
                        AppUtils.hideProgressDialog();
                        Toast.makeText(ActivityRealEstateOne.this, "Error in connection", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow discards the form without sending it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
