/*
 * Builds the request form, validates it on submit, collects the fields into form parameters in
 * submitRequest and hands them to the static post. post makes the network call, shows the server
 * message and on success replaces the calling screen with a list screen. The two protected hooks,
 * isGuest and getRequestListScreen, are where PortfolioDoctorRequestDirectActivity differs:
 * isGuest decides whether name and mobile are shown, checked and sent, and the other hook chooses
 * where success leads. isGuest is already called during onCreate, so an override takes effect from
 * the first layout.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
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
 * "Request a portfolio review" for a logged-in user: a segment, the current investment and the
 * reasons are posted to PortfolioDoctor/AddPortfolioDoctor, as ActivityMutualFund and
 * ActivityStock do for their segments; success opens the request list.
 */
public class PortfolioDoctorRequestActivity extends AppCompatActivity {

    /**
     * These spinner labels are sent verbatim as the Segment parameter, so changing a label changes
     * what the server receives.
     */
    private static final String[] SEGMENTS = {"M/F", "Stock", "MGain", "Insurance", "RealEState", "Loan"};

    /**
     * Protected so subclasses can reach them; their text is read only when isGuest returns true.
     */
    protected AppCompatEditText nameInput, mobileInput;
    private AppCompatEditText investmentInput, reasonsInput;
    private AppCompatSpinner segmentSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_doctor_request);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Portfolio Review Request");

        segmentSpinner = findViewById(R.id.spSegment);
        ArrayAdapter<String> segmentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, SEGMENTS);
        segmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        segmentSpinner.setAdapter(segmentAdapter);
        investmentInput = findViewById(R.id.input_investment);
        reasonsInput = findViewById(R.id.input_reasons);
        nameInput = findViewById(R.id.input_name);
        mobileInput = findViewById(R.id.input_mobileno);
        // Logged-in users never see the guest block, so its fields stay empty and are never sent.
        findViewById(R.id.llGuest).setVisibility(isGuest() ? View.VISIBLE : View.GONE);

        AppCompatButton submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reasons are required for everyone and a mobile number only for guests; name and
                // investment are not checked, so they may go out empty.
                if (reasonsInput.getText().toString().trim().isEmpty()) {
                    reasonsInput.setError("Enter reasons");
                } else if (isGuest() && mobileInput.getText().toString().trim().isEmpty()) {
                    mobileInput.setError("Enter mobile number");
                } else {
                    submitRequest();
                }
            }
        });
    }

    /**
     * Whether the request comes from a guest, who has no user id and gives name and mobile instead.
     */
    protected boolean isGuest() {
        // The form defaults to logged-in mode, in which the user id comes from the stored profile.
        return false;
    }

    /**
     * The screen opened after a successful request.
     */
    protected Class<?> getRequestListScreen() {
        return PortfolioRequestListActivity.class;
    }

    private void submitRequest() {
        RequestParams params = new RequestParams();
        if (isGuest()) {
            // Guests send an empty user id and identify themselves by name and mobile instead.
            params.put("UserId", "");
            params.put("Name", nameInput.getText().toString().trim());
            params.put("MobileNo", mobileInput.getText().toString().trim());
        } else {
            params.put("UserId", new DatabaseHelper(this).getUserProfile().getUserId());
        }
        params.put("DeviceId", AppUtils.getDeviceId());
        params.put("Investment", investmentInput.getText().toString().trim());
        params.put("Reasons", reasonsInput.getText().toString().trim());
        // This is the label of the selected spinner entry, for example "M/F" for the first one.
        params.put("Segment", segmentSpinner.getSelectedItem().toString());
        // This form never sets a type or a category, but both keys are still sent, empty.
        params.put("Type", "");
        params.put("Category", "");

        post(this, params, getRequestListScreen());
    }

    /**
     * Sends a review or interest request to PortfolioDoctor/AddPortfolioDoctor, shows the answer and,
     * on success, opens the given list screen in place of the caller.
     */
    static void post(final AppCompatActivity activity, RequestParams params, final Class<?> listScreen) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is 99000 ms, so a slow server can keep the progress dialog up for about 99
        // seconds before onFailure runs.
        client.setTimeout(99000);
        client.post(activity.getApplicationContext(), ApiConfig.apiBaseUrl + "PortfolioDoctor/AddPortfolioDoctor", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // The dialog opened here is closed in onFinish, which follows both onSuccess and
                // onFailure.
                AppUtils.showProgressDialog(activity, false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String str = new String(bytes, "UTF-8");
                    Logger.log("PortfolioDoctorRequest", "str:" + str);
                    ApiResponse apiResponse = new Gson().fromJson(str, ApiResponse.class);
                    // The server message is shown whatever the status, so a rejected request still
                    // gives the user feedback.
                    Toast.makeText(activity.getApplicationContext(), apiResponse.msg, Toast.LENGTH_SHORT).show();
                    if ("success".equalsIgnoreCase(apiResponse.status)) {
                        // Only a "success" status (in any case) navigates, and the caller is
                        // finished so that Back from the list does not return to the submitted
                        // form.
                        activity.startActivity(new Intent(activity.getApplicationContext(), listScreen));
                        activity.finish();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                // HTTP errors and timeouts show the exception message, and the form stays open for
                // another try.
                Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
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
