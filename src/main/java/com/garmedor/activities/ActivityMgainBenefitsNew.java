/*
 * Lets the user register interest in an offering. Ticking a checkbox shows a submit button, and
 * pressing it posts a form request to the server. submitPurchaseReq sends the logged-in user's id
 * and the device id with a fixed segment value and blank other fields. The response handler shows
 * the server's message and, on success, opens PortfolioRequestListActivity and closes this screen.
 * The HTTP handler's onStart and onFinish callbacks show and hide the loader around the request.
 * session must be set in onCreate before any submit, because the request reads the user from it.
 */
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

public class ActivityMgainBenefitsNew extends AppCompatActivity {
    /**
     * Its visibility follows chkInterested through the checkbox's click listener.
     */
    private AppCompatButton btnSubmit;
    private AppCompatCheckBox chkInterested;
    /**
     * Supplies the user id that is sent with the request.
     */
    private DatabaseHelper session;
    private Toolbar toolbar;


    private void initToolBar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("MGain Benefits");
    }

    /**
     * Builds a form-encoded POST to the add endpoint under ApiConfig.apiBaseUrl. Results come back
     * asynchronously on the handler below.
     */
    private void submitPurchaseReq() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 99000 allows 99 seconds.
        client.setTimeout(99000);
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserId", this.session.getUserProfile().getUserId());
        requestParams.put("DeviceId", AppUtils.getDeviceId());
        // Fields this screen does not collect are sent as empty strings, next to the fixed segment
        // value.
        requestParams.put("Investment", "");
        requestParams.put("Reasons", "");
        requestParams.put("Segment", "MGain");
        requestParams.put("Type", "");
        requestParams.put("Category", "");
        client.post(getApplicationContext(), ApiConfig.apiBaseUrl + "PortfolioDoctor/AddPortfolioDoctor", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    // The raw bytes are decoded as UTF-8 before Gson parses them into ApiResponse;
                    // only the encoding exception is caught here.
                    String body = new String(bytes, "UTF-8");
                    Logger.log("ActivityMgainBenefitsNew", "str:" + body);
                    ApiResponse apiResponse = new Gson().fromJson(body, ApiResponse.class);
                    // The status is compared ignoring case. Both branches show the server's msg,
                    // but only success moves on.
                    if (apiResponse.status.equalsIgnoreCase("success")) {
                        Toast.makeText(ActivityMgainBenefitsNew.this.getApplicationContext(), apiResponse.msg, Toast.LENGTH_SHORT).show();
                        ActivityMgainBenefitsNew.this.startActivity(new Intent(ActivityMgainBenefitsNew.this.getApplicationContext(), PortfolioRequestListActivity.class));
                        // finish() removes this form from the back stack, so pressing back from
                        // the request list does not return here.
                        ActivityMgainBenefitsNew.this.finish();
                    } else {
                        Toast.makeText(ActivityMgainBenefitsNew.this.getApplicationContext(), apiResponse.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                // A failure shows the library's error message. onFinish also runs afterwards and
                // hides the loader again.
                Toast.makeText(ActivityMgainBenefitsNew.this.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loader appears as soon as the request starts, before any response.
                AppUtils.showProgressDialog(ActivityMgainBenefitsNew.this, Boolean.valueOf(false));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the loader is always cleared
                // here.
                AppUtils.hideProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgain_benefits_new);
        this.session = new DatabaseHelper(this);
        initToolBar();
        this.chkInterested = (AppCompatCheckBox) findViewById(R.id.chk_interested);
        this.btnSubmit = (AppCompatButton) findViewById(R.id.btn_submit);
        // Ticking shows the submit button; unticking sets it to GONE, which also removes it from
        // the layout.
        this.chkInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityMgainBenefitsNew.this.chkInterested.isChecked()) {
                    ActivityMgainBenefitsNew.this.btnSubmit.setVisibility(View.VISIBLE);
                } else {
                    ActivityMgainBenefitsNew.this.btnSubmit.setVisibility(View.GONE);
                }
            }
        });
        this.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is checked again at press time, so a submit only goes out while the
                // box is still ticked.
                if (ActivityMgainBenefitsNew.this.chkInterested.isChecked()) {
                    ActivityMgainBenefitsNew.this.submitPurchaseReq();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
