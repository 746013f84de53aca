/*
 * Sells a holiday membership: on creation it shows fixed terms text, fetches the membership price
 * and reveals the purchase section only once a successful price arrives. Buying needs the terms
 * checkbox ticked and a logged-in user, then a confirmation, after which PayU payment parameters
 * are built, posted to a hash endpoint on a background task, and the PayU payment screen is
 * launched with the returned hashes. The payment result returns through onActivityResult under
 * request code 100, and a "success" status sends a checkout request whose order id is shown in a
 * success dialog. Fields membershipPrice, paymentParams, payuConfig and payuResponse carry state
 * between these asynchronous steps.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmedor.R;
import com.garmedor.config.ApiConfig;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;
import com.garmedor.util.NetworkUtils;
import com.garmedor.model.CallbackOrder;
import com.garmedor.model.Checkout;
import com.garmedor.model.MembershipInfo;
import com.garmedor.model.MembershipPriceResponse;
import com.garmedor.model.PayUResponse;
import com.payu.payuui.Activity.PayUBaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityHolidayMembership extends AppCompatActivity {

    /**
     * Blocking dialog for the checkout request, built in onCreate; submitCheckout,
     * showSuccessDialog and showCheckoutFailed all use it, so they rely on onCreate having run.
     */
    private ProgressDialog progressDialog;
    /**
     * Last price-load error dialog, kept so showErrorDialog can skip building a second one while
     * this one is still on screen.
     */
    private Dialog errorDialog = null;

    private DatabaseHelper databaseHelper;
    private AppPreferences appPreferences;

    private LinearLayout memberLayout;

    private AppCompatTextView buyNowText;
    private AppCompatTextView titleText;
    private AppCompatTextView titleText2;

    private AppCompatCheckBox termsCheckBox;

    /**
     * Assigned from every price response body in loadPrices, whatever its status; confirmCheckout
     * reads the price from it and submitCheckout reads the product id.
     */
    private MembershipPriceResponse membershipPrice;

    /**
     * paymentUdf is the merchant key and the user's email joined by a colon, and it is passed to
     * PayU as the user credentials.
     */
    private String paymentUdf, merchantKey;

    /**
     * Built in startPayment and read later by launchPayu, which runs only after the hash task has
     * finished.
     */
    private PaymentParams paymentParams;
    private PayuConfig payuConfig;

    /**
     * Parsed from the PayU result intent in onActivityResult and attached to the checkout body by
     * submitCheckout.
     */
    PayUResponse payuResponse;

    /**
     * Shows the shared AppUtils progress dialog, then requests the price list asynchronously. Only
     * a non-null body whose status equals "success" (ignoring case) fills the price and shows the
     * purchase section; any other outcome goes to showPriceLoadError, whose retry button calls
     * this method again.
     */
    private void loadPrices() {

        AppUtils.showProgressDialog(ActivityHolidayMembership.this, Boolean.TRUE);

        ConfiguredApiClientFactory.createApi().getMembershipPriceList().enqueue(new Callback<MembershipPriceResponse>() {
            @Override
            public void onResponse(Call<MembershipPriceResponse> call, Response<MembershipPriceResponse> response) {

                membershipPrice = response.body();

                if (membershipPrice != null && membershipPrice.getStatus().equalsIgnoreCase("success")) {

                    TextView txtPrice = findViewById(R.id.txtPrice);
                    // The price is followed by the rupee sign, e.g. a price of 499 reads "Holiday
                    // MEMBERSHIP PRICE : 499 ₹".
                    txtPrice.setText("Holiday MEMBERSHIP PRICE : " + membershipPrice.getPrice() + " \u20B9");

                    memberLayout.setVisibility(View.VISIBLE);

                } else {
                    showPriceLoadError();
                }

                // Only the success branch needs this here, because the error branch has already
                // hidden the dialog inside showPriceLoadError.
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<MembershipPriceResponse> call, Throwable t) {

                Logger.log("onFailure", t.getMessage());

                // Network or conversion failures share the same error dialog as a non-success
                // status, so the user always gets a retry.
                showPriceLoadError();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_holiday_membership);

        // DatabaseHelper instance
        databaseHelper = new DatabaseHelper(this);

        // AppPreferences instance
        appPreferences = new AppPreferences(this);

        setupToolbar();

        memberLayout = findViewById(R.id.llMember);
        // Hidden until loadPrices receives a successful price, so the price text and buy controls
        // do not show an empty amount.
        memberLayout.setVisibility(View.GONE);

        TextView txtTitle = findViewById(R.id.title);
        txtTitle.setText("Terms & Conditions of PLP Holidays");

        TextView txtBenefit1 = findViewById(R.id.txtBenefit1);
        txtBenefit1.setText("Applicable for 2 Adults & 2 Kids (upto 8 yrs)");
        TextView txtBenefit2 = findViewById(R.id.txtBenefit2);
        txtBenefit2.setText("Booking will be made only if it is informed prior to the 21 days from the planned journey date.");
        TextView txtBenefit3 = findViewById(R.id.txtBenefit3);
        txtBenefit3.setText("Atleast 2 dates should be specified as a journey date with the gap of minimum 1 week.");
        TextView txtBenefit4 = findViewById(R.id.txtBenefit4);
        txtBenefit4.setText("Three Star Hotel will be allocated under this Package");
        TextView txtBenefit5 = findViewById(R.id.txtBenefit5);
        txtBenefit5.setText("In case, if selected hotel is not available then similar standard of hotel will be provided.");
        TextView txtBenefit6 = findViewById(R.id.txtBenefit6);
        txtBenefit6.setText("On selective periods PLP holidays is not applicable.");
        TextView txtBenefit7 = findViewById(R.id.txtBenefit7);
        txtBenefit7.setText("After confirmation of booking if client cancels the plan then it will not be taken into consideration.");
        TextView txtBenefit8 = findViewById(R.id.txtBenefit8);
        txtBenefit8.setText("Membership is non refundable.");
        TextView txtBenefit9 = findViewById(R.id.txtBenefit9);
        txtBenefit9.setText("No refund will be made against cancellation of booking.");

        buyNowText = findViewById(R.id.txtBuyNow);
        titleText = findViewById(R.id.title);
        titleText2 = findViewById(R.id.txtTitle2);

        AppUtils.applyClickEffect(buyNowText);

        // Underlines both headings by adding the underline flag to the existing paint flags
        // instead of replacing them.
        titleText.setPaintFlags(titleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        titleText2.setPaintFlags(titleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        termsCheckBox = findViewById(R.id.cbTC);

        buyNowText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Terms come first, then login; only when both pass does the user reach the
                // confirmation dialog, otherwise a toast or the login prompt is shown.
                if(termsCheckBox.isChecked()) {
                    if (appPreferences.isLoggedIn()) {

                        confirmCheckout();

                    } else {
                        showLoginRequired();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Accept the Terms & Conditions",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Progress dialog
        progressDialog = new ProgressDialog(this);
        // The checkout dialog cannot be dismissed by back or outside touches, so it stays up until
        // the request callback closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(R.string.title_please_wait);
        progressDialog.setMessage(getString(R.string.content_submit_checkout));

        // Runs last because its callback uses memberLayout, which must already be assigned when
        // the response arrives.
        loadPrices();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_membership, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Home acts as back and contact-us opens its screen; both cases still fall through to the
        // superclass call below.
        switch (id)
        {
            case android.R.id.home:
                super.onBackPressed();
                break;

            case R.id.action_contactus:
                startActivity(new Intent(getApplicationContext(), ActivityContactUs.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the layout's toolbar in place as the action bar, with an up button and this screen's
     * title, and colours the status bar.
     */
    private void setupToolbar() {
        // Set support action bar
        Toolbar meToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(meToolbar);
        ActionBar meActionBar = getSupportActionBar();
        meActionBar.setDisplayHomeAsUpEnabled(true);
        meActionBar.setHomeButtonEnabled(true);
        meActionBar.setTitle(R.string.title_activity_holiday_membership);
        AppUtils.setStatusBarColor(this);
    }

    private void showError(int message) {
        showErrorDialog(message);
    }

    /**
     * Returns early while an error dialog is already showing, so repeated failures do not stack
     * dialogs. The try-again button dismisses the dialog and reloads prices, while close only
     * dismisses it.
     */
    public void showErrorDialog(int message) {

        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }

        DialogActionListener actionListener = new DialogActionListener() {
            @Override
            public void onNegativeClick(Dialog errorDialog) {

                errorDialog.dismiss();
            }

            @Override
            public void onPositiveClick(Dialog errorDialog) {

                errorDialog.dismiss();

                loadPrices();
            }
        };

        errorDialog = new DialogFactory(this)
                .createConfirmDialog(
                        message,
                        R.string.msg_no_internet,
                        R.string.TRY_AGAIN,
                        R.string.CLOSE,
                        R.drawable.img_no_internet,
                        actionListener);

        errorDialog.show();
    }

    /**
     * Hides the loading dialog, then picks the message by connectivity: a failed-load message when
     * a network is available and a no-internet message when not.
     */
    private void showPriceLoadError() {

        AppUtils.hideProgressDialog();

        if (NetworkUtils.isNetworkAvailable(this)) {
            showError(R.string.msg_failed_load_data);
        } else {
            showError(R.string.no_internet_text);
        }
    }

    /**
     * Closes the checkout progress dialog and shows the order id formatted into the success
     * message. OK opens ActivityPLPHoliday and finishes this activity so back does not return to
     * the purchase screen; the negative action does nothing.
     */
    public void showSuccessDialog(Long orderID) {

        progressDialog.dismiss();

        DialogActionListener actionListener = new DialogActionListener() {

            @Override
            public void onPositiveClick(Dialog successDialog) {

                successDialog.dismiss();

                startActivity(new Intent(getApplicationContext(), ActivityPLPHoliday.class));
                finish();
            }

            @Override
            public void onNegativeClick(Dialog successDialog) {

            }

        };

        DialogFactory factory = new DialogFactory(this);
        factory.createInfoDialog(
                getString(R.string.success_checkout),
                String.format(getString(R.string.msg_success_checkout_holiday_membership), String.valueOf(orderID)),
                getString(R.string.OK),
                R.drawable.img_checkout_success,
                actionListener
        ).show();
    }

    /**
     * Offers to open LoginActivity with the "flag" extra set to true; NO simply closes the dialog.
     */
    public void showLoginRequired() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Ooopss !!");
        builder.setMessage("Please Login first to continue further process");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ActivityHolidayMembership.this, LoginActivity.class);
                intent.putExtra("flag", true);
                ActivityHolidayMembership.this.startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }

    /**
     * On YES, reads name, email and phone from the stored user profile and the amount from
     * membershipPrice, then starts payment. The amount goes through Double.toString, so a price of
     * 499 is sent as "499.0".
     */
    public void confirmCheckout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirmation);
        builder.setMessage(getString(R.string.confirm_checkout));
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String firstName = databaseHelper.getUserProfile().getName();
                String email = databaseHelper.getUserProfile().getEmail();
                String planPrice = Double.valueOf(membershipPrice.getPrice()).toString();

                String mobile = databaseHelper.getUserProfile().getPhone();

                startPayment(firstName, email, planPrice, "PLP Holiday Membership", mobile);
            }
        });
        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }

    /**
     * Builds a Checkout holding the user id, the product id from membershipPrice and the device
     * id, plus the PayU response when one exists, and sends it as a Gson JSON string. A status of
     * "Success" (ignoring case) shows the order id, a non-success body shows the server's message
     * as a toast, and a missing body opens the retry dialog.
     */
    private void submitCheckout() {

        progressDialog.show();

        // Build the checkout request body
        Checkout checkout = new Checkout();

        MembershipInfo membershipinfo = new MembershipInfo();
        membershipinfo.userid = databaseHelper.getUserProfile().getUserId();

        membershipinfo.productid = membershipPrice.getProductid();
        membershipinfo.DeviceId = AppUtils.getDeviceId();

        checkout.membershipinfo = membershipinfo;

        if (payuResponse != null) {
            checkout.payUResponse = payuResponse;
        }

        // The TypeToken supplies the Checkout type explicitly, so Gson serializes the body using
        // that declared type.
        String jsonstring = new Gson().toJson(checkout, new TypeToken<Checkout>() {
        }.getType());
        Logger.log("ActivityHolidayMembership", "jsonstring:" + jsonstring );
        ConfiguredApiClientFactory.createApi().getSaleHolidayMembership(jsonstring).enqueue(new Callback<CallbackOrder>() {
            @Override
            public void onResponse(Call<CallbackOrder> call, Response<CallbackOrder> response) {

                progressDialog.hide();

                Logger.log("ActivityHolidayMembership", "response:" + String.valueOf(response.body()));

                CallbackOrder loginResponse = response.body();

                if (loginResponse != null && loginResponse.status.equalsIgnoreCase("Success")) {

                    showSuccessDialog(loginResponse.Orderid);

                } else {
                    if (loginResponse != null) {
                        Toast.makeText(getApplicationContext(), "" + loginResponse.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        showCheckoutFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<CallbackOrder> call, Throwable t) {

                Logger.log("onFailure", t.getMessage());

                progressDialog.hide();

                // A cancelled call is not a checkout failure, so no retry dialog is shown for it.
                if(!call.isCanceled()) {
                    showCheckoutFailed();
                }
            }
        });
    }

    /**
     * Try again calls submitCheckout, which reuses the stored payuResponse, so a retry resends the
     * checkout without taking a new payment.
     */
    public void showCheckoutFailed() {

        progressDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.failed);
        builder.setMessage(getString(R.string.failed_checkout));
        builder.setPositiveButton(R.string.TRY_AGAIN, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitCheckout();
            }
        });
        builder.show();
    }

    /**
     * Formats a key/value pair for a form-encoded request body, the value URL-encoded as UTF-8.
     */
    protected String appendParam(String key, String value) {
        // Every pair ends with "&" so pairs can be concatenated directly; a null value becomes the
        // text "null" through String.valueOf. UTF-8 is a standard charset, so the unencoded
        // fallback is only a formal catch.
        try {
            return key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8") + "&";
        } catch (UnsupportedEncodingException e) {
            return key + "=" + value + "&";
        }
    }

    /**
     * Build Hash Generation request.
     * Includes all the parameters necessary to initiate payu payment flow.
     */
    public void buildHashRequest(PaymentParams payment_params) {
        // Null first name, email and UDF fields are sent as empty values, and missing user
        // credentials are sent as "default"; key, txnid, amount, productinfo and phone are passed
        // as they are.
        final StringBuffer postParamsBuffer = new StringBuffer();

        postParamsBuffer.append(appendParam("key", payment_params.getKey()));
        postParamsBuffer.append(appendParam("txnid", payment_params.getTxnId()));
        postParamsBuffer.append(appendParam("amount", payment_params.getAmount()));
        postParamsBuffer.append(appendParam("productinfo", payment_params.getProductInfo()));
        postParamsBuffer.append(appendParam("phone", payment_params.getPhone()));
        postParamsBuffer.append(appendParam("firstname", payment_params.getFirstName() == null ? "" : payment_params.getFirstName()));
        postParamsBuffer.append(appendParam("email", payment_params.getEmail() == null ? "" : payment_params.getEmail()));
        postParamsBuffer.append(appendParam("udf1", payment_params.getUdf1() == null ? "" : payment_params.getUdf1()));
        postParamsBuffer.append(appendParam("udf2", payment_params.getUdf2() == null ? "" : payment_params.getUdf2()));
        postParamsBuffer.append(appendParam("udf3", payment_params.getUdf3() == null ? "" : payment_params.getUdf3()));
        postParamsBuffer.append(appendParam("udf4", payment_params.getUdf4() == null ? "" : payment_params.getUdf4()));
        postParamsBuffer.append(appendParam("udf5", payment_params.getUdf5() == null ? "" : payment_params.getUdf5()));
        postParamsBuffer.append(appendParam("user_credentials", payment_params.getUserCredentials() == null ? "default" : payment_params.getUserCredentials()));

        // offer key is only sent when one is set
        if (payment_params.getOfferKey() != null)
            postParamsBuffer.append(appendParam("offer_key", payment_params.getOfferKey()));

        // Drops the trailing "&" left by the last appendParam call, e.g. "key=a&txnid=b&" becomes
        // "key=a&txnid=b", then starts the hash task with the finished body.
        String postParams = postParamsBuffer.charAt(postParamsBuffer.length() - 1) == '&' ? postParamsBuffer.substring(0, postParamsBuffer.length() - 1).toString() : postParamsBuffer.toString();

        // make api call to generate hash
        new PayuHashTask().execute(postParams);

    }

    /**
     * onPreExecute shows a dialog on the UI thread, doInBackground posts the form body to the hash
     * URL and maps the reply's known keys onto a PayuHashes, and onPostExecute either reports a
     * failure or launches PayU. Any URL, I/O or JSON error yields null, which onPostExecute turns
     * into a toast.
     */
    private class PayuHashTask extends AsyncTask<String, String, PayuHashes> {
        /**
         * A dialog of the task's own, separate from the activity's checkout progress dialog, which
         * is never shown during hash generation.
         */
        private ProgressDialog progressDialog;

        @Override
        protected PayuHashes doInBackground(String... postParams) {


            PayuHashes payuHashes = new PayuHashes();
            try {
                URL url = new URL(ApiConfig.payuHashKeyUrl);

                String postParam = postParams[0];

                // the parameters carry the merchant key, so only their size is logged
                Logger.log("", "postParam length:" + postParam.length());

                byte[] postParamsByte = postParam.getBytes("UTF-8");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Content-Length is the UTF-8 byte count, not the character count, so it matches
                // what is written below even for non-ASCII names.
                conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                conn.setDoOutput(true);
                conn.getOutputStream().write(postParamsByte);

                InputStream responseInputStream = conn.getInputStream();
                StringBuffer responseStringBuffer = new StringBuffer();
                byte[] byteContainer = new byte[1024];
                // Reads the response in 1024-byte chunks until read returns -1 at end of stream.
                for (int i; (i = responseInputStream.read(byteContainer)) != -1; ) {
                    responseStringBuffer.append(new String(byteContainer, 0, i));
                }

                JSONObject response = new JSONObject(responseStringBuffer.toString());

                Logger.log("", "response:" + response);

                // Each key of the JSON reply is matched by name; unknown keys fall to default and
                // are ignored, and absent keys leave that hash unset.
                Iterator<String> payuHashIterator = response.keys();
                while (payuHashIterator.hasNext()) {
                    String key = payuHashIterator.next();
                    switch (key) {
                        case "payment_hash":
                            payuHashes.setPaymentHash(response.getString(key));
                            break;
                        case "vas_for_mobile_sdk_hash":
                            payuHashes.setVasForMobileSdkHash(response.getString(key));
                            break;
                        case "payment_related_details_for_mobile_sdk_hash":
                            payuHashes.setPaymentRelatedDetailsForMobileSdkHash(response.getString(key));
                            break;
                        case "delete_user_card_hash":
                            payuHashes.setDeleteCardHash(response.getString(key));
                            break;
                        case "get_user_cards_hash":
                            payuHashes.setStoredCardsHash(response.getString(key));
                            break;
                        case "edit_user_card_hash":
                            payuHashes.setEditCardHash(response.getString(key));
                            break;
                        case "save_user_card_hash":
                            payuHashes.setSaveCardHash(response.getString(key));
                            break;
                        case "check_offer_status_hash":
                            payuHashes.setCheckOfferStatusHash(response.getString(key));
                            break;
                        default:
                            break;
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Returning null here and in the branches below is the failure signal that
                // onPostExecute checks.
                return null;
            } catch (ProtocolException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return payuHashes;
        }

        @Override
        protected void onPostExecute(PayuHashes result) {
            super.onPostExecute(result);
            // Closes the task's dialog first, so it comes down on both the failure and the success
            // path.
            progressDialog.dismiss();
            if (result == null) {
                Toast.makeText(ActivityHolidayMembership.this, getString(R.string.could_not_receive_data), Toast.LENGTH_SHORT).show();
                return;
            }
            launchPayu(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityHolidayMembership.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Passes the config, payment parameters and hashes to the PayU screen; request code 100 is the
     * one onActivityResult checks.
     */
    public void launchPayu(PayuHashes payuHashes) {

        Intent intent = new Intent(this, PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", paymentParams);
        intent.putExtra("payu_hashes", payuHashes);
        startActivityForResult(intent, 100);

    }

    /**
     * Fills PaymentParams from the arguments, with the transaction id taken from the current time
     * in milliseconds, success and failure URLs built on the API base URL, all five UDFs empty and
     * the key:email credentials, then requests the hashes. paymentParams and payuConfig are stored
     * in fields so launchPayu can send them once the hashes arrive.
     */
    public void startPayment(String firstName, String email, String planPrice, String title, String mobile) {

        merchantKey = ApiConfig.secretToken;

        paymentUdf = merchantKey + ":" + email;

        paymentParams = new PaymentParams();
        paymentParams.setKey(merchantKey);
        paymentParams.setAmount(planPrice);
        paymentParams.setProductInfo(title);
        paymentParams.setFirstName(firstName);
        paymentParams.setEmail(email);
        paymentParams.setPhone(mobile);
        paymentParams.setTxnId(System.currentTimeMillis() + "");
        paymentParams.setSurl(ApiConfig.apiBaseUrl + "WebApi/ThankYou");
        paymentParams.setFurl(ApiConfig.apiBaseUrl + "WebApi/FailPage");
        paymentParams.setUdf1("");
        paymentParams.setUdf2("");
        paymentParams.setUdf3("");
        paymentParams.setUdf4("");
        paymentParams.setUdf5("");
        paymentParams.setUserCredentials(paymentUdf);
        payuConfig = new PayuConfig();
        payuConfig.setEnvironment(0);
        buildHashRequest(paymentParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the PayU request code is handled; a null intent means no result data and is
        // reported as a toast.
        if (requestCode == 100) {
            if (data != null) {

                Logger.log("ActivityHolidayMembership", "payu_response:" + data.getStringExtra("payu_response"));
                Logger.log("ActivityHolidayMembership", "result:" + data.getStringExtra("result"));

                try {
                    // The "payu_response" extra is read as JSON into PayUResponse; a parse failure
                    // or missing status throws and is caught below, leaving only a stack trace.
                    payuResponse = new Gson().fromJson(data.getStringExtra("payu_response"), PayUResponse.class);

                    // The match is exact and case-sensitive, so only "success" proceeds to
                    // checkout; any other status shows PayU's error message.
                    if (payuResponse.getStatus().equals("success")) {
                        submitCheckout();
                    } else {
                        Toast.makeText(this, payuResponse.getError_Message(), Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else
                Toast.makeText(this, getString(R.string.could_not_receive_data), Toast.LENGTH_SHORT).show();
        }
    }
}
