package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.garmedor.R;
import com.garmedor.config.ApiConfig;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.ApiResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

/**
 * "Mutual Fund Benefits", the mutual-fund counterpart of ActivityMgainBenefitsNew. Ticking "interested" shows
 * Submit, which posts an interest request with Segment "M/F" to PortfolioDoctor/AddPortfolioDoctor
 * and, on success, opens the request list.
 */
public class MFBenefitsActivity extends AppCompatActivity {

    private AppCompatButton submitButton;
    private AppCompatCheckBox interestedCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_benefits);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mutual Fund Benefits");

        interestedCheck = findViewById(R.id.chk_interested);
        submitButton = findViewById(R.id.btn_submit);
        interestedCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitButton.setVisibility(interestedCheck.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interestedCheck.isChecked()) {
                    submitInterest();
                }
            }
        });
    }

    private void submitInterest() {
        RequestParams params = new RequestParams();
        params.put("UserId", new DatabaseHelper(this).getUserProfile().getUserId());
        params.put("DeviceId", AppUtils.getDeviceId());
        params.put("Investment", "");
        params.put("Reasons", "");
        params.put("Segment", "M/F");
        params.put("Type", "");
        params.put("Category", "");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(99000);
        client.post(getApplicationContext(), ApiConfig.apiBaseUrl + "PortfolioDoctor/AddPortfolioDoctor", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                AppUtils.showProgressDialog(MFBenefitsActivity.this, false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String str = new String(bytes, "UTF-8");
                    Logger.log("MFBenefitsActivity", "str:" + str);
                    ApiResponse apiResponse = new Gson().fromJson(str, ApiResponse.class);
                    Toast.makeText(getApplicationContext(), apiResponse.msg, Toast.LENGTH_SHORT).show();
                    if ("success".equalsIgnoreCase(apiResponse.status)) {
                        startActivity(new Intent(getApplicationContext(), PortfolioRequestListActivity.class));
                        finish();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                AppUtils.hideProgressDialog();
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
