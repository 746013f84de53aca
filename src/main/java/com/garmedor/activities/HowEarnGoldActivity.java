/*
 * Explains ways to earn gold points on a screen of six collapsible sections, and sells a Fast
 * Track membership paid through PayU. A tap on either Fast Track text asks the server for the
 * user's Fast Track status, and a user without it gets a Buy dialog and then a confirmation. After
 * that, beginPayment builds the PayU parameters, requestPayuHashes fetches hashes from a hash URL,
 * and PayUBaseActivity is started. Its result returns in onActivityResult, and only a "success"
 * status lets submitMembershipOrder post the order with the PayU response attached. The fields
 * paymentParams, payuConfig and payuResponse carry state between these steps, so the steps must
 * run in this order, and progressDialog must exist from onCreate before any order call.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.ApiConfig;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;
import com.garmedor.model.CallbackOrder;
import com.garmedor.model.Checkout;
import com.garmedor.model.FastTrackStatusResponse;
import com.garmedor.model.MembershipInfo;
import com.garmedor.model.PayUResponse;
import com.payu.payuui.Activity.PayUBaseActivity;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HowEarnGoldActivity extends AppCompatActivity {
    /**
     * Profile store that the status check, the checkout and the order read for the user id, name,
     * e-mail and phone.
     */
    private DatabaseHelper sessionManager;
    /**
     * Holds the Fast Track dialog so that its own button listeners can dismiss it;
     * showFastTrackDialog replaces it on each call.
     */
    private AlertDialog dialog;
    private AppCompatTextView fastTrackTextOne;
    private AppCompatTextView fastTrackTextTwo;
    private AppCompatTextView descriptionTwo;
    private AppCompatTextView descriptionThree;
    private AppCompatTextView descriptionFour;
    private AppCompatTextView textB1;
    private AppCompatTextView textB3;
    private AppCompatTextView headerOne;
    private AppCompatTextView headerTwo;
    private AppCompatTextView headerThree;
    private AppCompatTextView headerFour;
    private AppCompatTextView headerFive;
    private AppCompatTextView headerSix;
    private CardView cardOne;
    private CardView cardTwo;
    private CardView cardThree;
    private CardView cardFour;
    private CardView cardFive;
    private CardView cardSix;
    /**
     * Open or closed state of each section, false until its header is first tapped; each header
     * listener flips only its own flag and picks the card visibility and arrow from it.
     */
    private boolean expandedOne;
    private boolean expandedTwo;
    private boolean expandedThree;
    private boolean expandedFour;
    private boolean expandedFive;
    private boolean expandedSix;
    private Toolbar toolbar;

    /**
     * Null until onCreate creates it; submitMembershipOrder, showCheckoutFailed and
     * showCheckoutSuccess all use it, so they must not run before onCreate.
     */
    private ProgressDialog progressDialog = null;
    // payu class fields
    private String merchantKey;
    /**
     * beginPayment sets these and openPayUActivity reads them later, so the payment screen always
     * gets the parameters from the latest beginPayment call.
     */
    private PayuConfig payuConfig;
    private String transactionId;
    private PaymentParams paymentParams;
    /**
     * Filled from the payment screen's result in onActivityResult; submitMembershipOrder attaches
     * it to the order, and a retry from showCheckoutFailed sends the same response again.
     */
    PayUResponse payuResponse;

    /**
     * Fills a fresh PaymentParams from its five arguments and hands it to requestPayuHashes. The
     * third argument becomes the amount and the fourth the product info, so confirmCheckout's call
     * yields amount "4248.0" and product info "Fast Track".
     */
    private void beginPayment(String unitPrice, String productPrice, String productName, String name, String equivalentUsd) {
        merchantKey = ApiConfig.secretToken;
        // The user credentials are the merchant key and the second argument (the payer's e-mail in
        // confirmCheckout) joined by a colon; requestPayuHashes sends this as user_credentials.
        transactionId = merchantKey + ":" + productPrice;

        paymentParams = new PaymentParams();

        paymentParams.setKey(merchantKey);
        paymentParams.setAmount(productName);
        paymentParams.setProductInfo(name);
        paymentParams.setFirstName(unitPrice);
        paymentParams.setEmail(productPrice);
        paymentParams.setPhone(equivalentUsd);

        // The PayU txnid is the current time in milliseconds, so each attempt gets a new id; the
        // transactionId field above is not used as the txnid.
        paymentParams.setTxnId("" + System.currentTimeMillis());
        // The success and failure URLs both sit under the API base URL.
        paymentParams.setSurl(ApiConfig.apiBaseUrl + "WebApi/ThankYou");
        paymentParams.setFurl(ApiConfig.apiBaseUrl + "WebApi/FailPage");
        // The five user-defined fields are empty strings, so requestPayuHashes sends them as empty
        // values rather than hitting its null fallbacks.
        paymentParams.setUdf1("");
        paymentParams.setUdf2("");
        paymentParams.setUdf3("");
        paymentParams.setUdf4("");
        paymentParams.setUdf5("");

        paymentParams.setUserCredentials(transactionId);

        payuConfig = new PayuConfig();
        // This config travels to the payment screen in openPayUActivity with environment value 0.
        payuConfig.setEnvironment(0);

        // Must come last, because the hash request reads the finished params.
        requestPayuHashes(paymentParams);
    }

    /**
     * Shows a progress dialog, asks the API for the signed-in user's Fast Track status together
     * with the device id, and opens the Fast Track dialog only on a "success" reply.
     */
    private void checkFastTrackStatus() {

        AppUtils.showProgressDialog(HowEarnGoldActivity.this, true);

        Call<FastTrackStatusResponse> call = ConfiguredApiClientFactory.createApi().FastTrackStatus(sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId());
        call.enqueue(new Callback<FastTrackStatusResponse>() {
            @Override
            public void onFailure(Call<FastTrackStatusResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                // A network failure only logs and hides the progress; the user sees no message.
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<FastTrackStatusResponse> call, Response<FastTrackStatusResponse> response) {
                try {
                    final FastTrackStatusResponse fastTrackStatusResponse = response.body();
                    // The status comparison ignores case; a null body or any other status skips
                    // the dialog silently.
                    if (fastTrackStatusResponse != null && fastTrackStatusResponse.getStatus().equalsIgnoreCase("success")) {

                        // Only the first entry of the status list is read; an empty list throws
                        // here, and the catch below only logs it.
                        showFastTrackDialog(fastTrackStatusResponse.getFastTrackStatus().get(0).getFastTrackStatus());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path through onResponse, including exceptions, so the progress
                    // never stays open after a reply.
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Builds a full-width, centred dialog from fasttrack_dialog. A status of "Yes" in any case
     * counts as already having Fast Track: the button reads OK, and the Fast Track text shows in
     * place of the feature list. Any other status shows Buy with the features.
     */
    private void showFastTrackDialog(final String status) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customLayout = getLayoutInflater().inflate(R.layout.fasttrack_dialog, null);
        dialog = builder.create();
        // The window is styled before show, so the animation and the transparent background apply
        // from the first display.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setView(customLayout);
        LinearLayout llFeatures = (LinearLayout) customLayout.findViewById(R.id.llFeature);
        TextView textView = (AppCompatTextView) customLayout.findViewById(R.id.txtFastTrack);
        TextView tvFeatures = (AppCompatTextView) customLayout.findViewById(R.id.txtBuyNow);
        ImageView ivCancel = (AppCompatImageView) customLayout.findViewById(R.id.imgClose);
        if (status.equalsIgnoreCase("Yes")) {
            tvFeatures.setText("OK");
            textView.setVisibility(View.VISIBLE);
            llFeatures.setVisibility(View.GONE);

        } else {
            tvFeatures.setText("Buy");
            textView.setVisibility(View.GONE);
            llFeatures.setVisibility(View.VISIBLE);
        }
        AppUtils.applyClickEffect(tvFeatures);
        AppUtils.applyClickEffect(ivCancel);
        tvFeatures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Only the Buy state goes on to checkout; in the OK state the tap just closes the
                // dialog.
                if (!status.equalsIgnoreCase("Yes")) {
                    confirmCheckout();
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Copies the current window attributes so that only the width and height change,
        // stretching the dialog to the screen width.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        dialog.show();

    }

    /**
     * Posts the membership order as JSON to SaleFastTrackMembership with the user id, device id
     * and the fixed product id 3075, plus the PayU response when one is held. A success status
     * opens the success dialog with the order id, and another status toasts the server message. A
     * missing body or a failed call opens the retry dialog.
     */
    private void submitMembershipOrder() {

        progressDialog.show();
        Checkout checkout = new Checkout();

        MembershipInfo membershipInfo = new MembershipInfo();
        membershipInfo.userid = sessionManager.getUserProfile().getUserId();
        membershipInfo.DeviceId = AppUtils.getDeviceId();
        membershipInfo.productid = 3075L;
        checkout.membershipinfo = membershipInfo;
        // payuResponse is null if no payment result has arrived yet, and the order is then sent
        // without it.
        if (payuResponse != null)
            checkout.payUResponse = payuResponse;

        Gson gson = new Gson();
        // The TypeToken fixes the serialised type as Checkout.
        Type type = new TypeToken<Checkout>() {
        }.getType();
        String jsonstring = gson.toJson(checkout, type);
        Logger.log("HowEarnGoldActivity", "jsonstring:" + jsonstring);
        ConfiguredApiClientFactory.createApi().SaleFastTrackMembership(jsonstring)
                .enqueue(new Callback<CallbackOrder>() {

                    @Override
                    public void onFailure(Call<CallbackOrder> call, Throwable t) {
                        Logger.log("onFailure", t.getMessage());
                        progressDialog.hide();
                        // A cancelled call ends quietly, without the failure dialog.
                        if (!call.isCanceled())
                            showCheckoutFailed();
                    }


                    @Override
                    public void onResponse(Call<CallbackOrder> call, Response<CallbackOrder> response) {
                        progressDialog.hide();
                        Logger.log("HowEarnGoldActivity", "response:" + response.body());
                        CallbackOrder callbackOrder = response.body();
                        // The status match ignores case, so "success" and "Success" both lead to
                        // the success dialog.
                        if (callbackOrder != null && callbackOrder.status.equalsIgnoreCase("Success")) {

                            showCheckoutSuccess(callbackOrder.Orderid);
                        } else if (callbackOrder != null) {
                            // Appending an empty string turns a null msg into the text "null" for
                            // the toast.
                            Toast.makeText(
                                    getApplicationContext(),
                                    callbackOrder.msg + "", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            showCheckoutFailed();
                        }
                    }
                });
    }


    // this method can be used to build the string which is used to pass the payumoney parameters to server
    protected String formatParam(String key, String value) {
        // Returns "key=value&" with the value URL-encoded as UTF-8, so ("email", "a b@c") gives
        // "email=a+b%40c&". A null value becomes the text "null" through String.valueOf, which is
        // why requestPayuHashes passes "" for its optional fields.
        try {
            return key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8") + "&";
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this unencoded fallback is not expected to run.
            return key + "=" + value + "&";
        }
    }


    /**
     * Asks for a yes-or-no confirmation before any payment starts; only Yes builds the payment.
     */
    public void confirmCheckout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirmation);
        builder.setMessage(getString(R.string.confirm_checkout));
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // beginPayment's five arguments fill PayU's first name, e-mail, amount, product info and
                // phone, in that order (as DashboardActivity's Fast Track checkout sends them): the payer
                // is the signed-in user, read from the stored profile.
                String unitPrice = sessionManager.getUserProfile().getName();
                String productPrice = sessionManager.getUserProfile().getEmail();
                String productName = "Fast Track";
                // The amount is passed through Double.toString, so 4248.00 arrives at PayU as
                // "4248.0".
                Double defaultUsdRate = 4248.00;
                String equivalentUsd = sessionManager.getUserProfile().getPhone();
                beginPayment(unitPrice, productPrice, defaultUsdRate.toString(), productName, equivalentUsd);

            }
        });

        // With a null listener, No only closes the dialog.
        builder.setNegativeButton(R.string.NO, null);
        builder.show();

    }


    /**
     * Dismisses the order progress and offers Try again, which reposts the order with the stored
     * PayU response without starting a new payment.
     */
    public void showCheckoutFailed() {
        progressDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.failed);
        builder.setMessage(getString(R.string.failed_checkout));
        builder.setPositiveButton(R.string.TRY_AGAIN, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                submitMembershipOrder();

            }
        });

        builder.show();

    }

    /**
     * Dismisses the order progress and shows an info dialog that formats the order id into
     * msg_success_checkout_fast_track_membership; OK only closes the dialog.
     */
    public void showCheckoutSuccess(Long orderId) {
        progressDialog.dismiss();


        DialogFactory dialogFactory = new DialogFactory(this);
        Dialog successDialog = dialogFactory.createInfoDialog(getString(R.string.success_checkout),
                String.format(getString(R.string.msg_success_checkout_fast_track_membership), String.valueOf(orderId)),
                getString(R.string.OK), R.drawable.img_checkout_success, new DialogActionListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();

                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {

                    }
                });
        successDialog.show();

    }

    /**
     * Sends the payment parameters as a GET query to ApiConfig.payuHashKeyUrl and turns the JSON
     * reply into PayuHashes before it opens the payment screen. Each parameter goes through
     * formatParam, and the optional ones fall back to "" when null, while user_credentials falls
     * back to "default".
     */
    public void requestPayuHashes(PaymentParams productInfo) {
        final StringBuffer postParamsBuffer = new StringBuffer();

        postParamsBuffer.append(formatParam("key", productInfo.getKey()));
        postParamsBuffer.append(formatParam("txnid", productInfo.getTxnId()));
        postParamsBuffer.append(formatParam("amount", productInfo.getAmount()));
        postParamsBuffer.append(formatParam("productinfo", productInfo.getProductInfo()));
        postParamsBuffer.append(formatParam("phone", productInfo.getPhone()));
        postParamsBuffer.append(formatParam("firstname", productInfo.getFirstName() == null ? "" : productInfo.getFirstName()));
        postParamsBuffer.append(formatParam("email", productInfo.getEmail() == null ? "" : productInfo.getEmail()));
        postParamsBuffer.append(formatParam("udf1", productInfo.getUdf1() == null ? "" : productInfo.getUdf1()));
        postParamsBuffer.append(formatParam("udf2", productInfo.getUdf2() == null ? "" : productInfo.getUdf2()));
        postParamsBuffer.append(formatParam("udf3", productInfo.getUdf3() == null ? "" : productInfo.getUdf3()));
        postParamsBuffer.append(formatParam("udf4", productInfo.getUdf4() == null ? "" : productInfo.getUdf4()));
        postParamsBuffer.append(formatParam("udf5", productInfo.getUdf5() == null ? "" : productInfo.getUdf5()));
        postParamsBuffer.append(formatParam("user_credentials", productInfo.getUserCredentials() == null ? "default" : productInfo.getUserCredentials()));

        // offer_key is appended only when it is set, and beginPayment does not set it.
        if (productInfo.getOfferKey() != null) {
            postParamsBuffer.append(formatParam("offer_key", productInfo.getOfferKey()));
        }

        // strip the trailing '&'
        String postParams = postParamsBuffer.charAt(postParamsBuffer.length() - 1) == '&' ? postParamsBuffer.substring(0, postParamsBuffer.length() - 1).toString() : postParamsBuffer.toString();

        // A non-cancelable progress that onStart shows and onFinish dismisses, so it closes after
        // both success and failure.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        // The parameters travel in the URL query of a GET, not in a request body.
        asyncHttpClient.get(this, ApiConfig.payuHashKeyUrl + "?" + postParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request shows a toast, and the payment screen is not opened.
                error.printStackTrace();
                Toast.makeText(HowEarnGoldActivity.this, getString(R.string.could_not_receive_data), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progress.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                progress.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                PayuHashes payuHashes = new PayuHashes();
                try {
                    Log.e("onSuccess", "onSuccess:" + new String(responseBody, "UTF-8"));
                    JSONObject response = new JSONObject(new String(responseBody, "UTF-8"));
                    Logger.log("", "response:" + response);
                    // Keys are matched by exact name: unknown keys are skipped, and any key
                    // missing from the reply leaves its hash unset.
                    Iterator<?> keys = response.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        switch (key) {
                            case "payment_hash":
                                payuHashes.setPaymentHash(response.getString(key));
                                break;
                            case "get_user_cards_hash":
                                payuHashes.setStoredCardsHash(response.getString(key));
                                break;
                            case "save_user_card_hash":
                                payuHashes.setSaveCardHash(response.getString(key));
                                break;
                            case "delete_user_card_hash":
                                payuHashes.setDeleteCardHash(response.getString(key));
                                break;
                            case "edit_user_card_hash":
                                payuHashes.setEditCardHash(response.getString(key));
                                break;
                            case "payment_related_details_for_mobile_sdk_hash":
                                payuHashes.setPaymentRelatedDetailsForMobileSdkHash(response.getString(key));
                                break;
                            case "vas_for_mobile_sdk_hash":
                                payuHashes.setVasForMobileSdkHash(response.getString(key));
                                break;
                            case "check_offer_status_hash":
                                payuHashes.setCheckOfferStatusHash(response.getString(key));
                                break;
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(HowEarnGoldActivity.this, getString(R.string.could_not_receive_data), Toast.LENGTH_SHORT).show();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(HowEarnGoldActivity.this, getString(R.string.could_not_receive_data), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when both the decoding and the parsing succeeded.
                openPayUActivity(payuHashes);
            }

        });

    }

    /**
     * Starts PayUBaseActivity with the config and params from the last beginPayment call and the
     * fetched hashes; onActivityResult matches the request code 100.
     */
    public void openPayUActivity(PayuHashes payuHashes) {

        Intent intent = new Intent(this, PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", paymentParams);
        intent.putExtra("payu_hashes", payuHashes);
        startActivityForResult(intent, 100);
    }

    /**
     * Handles only request code 100 from openPayUActivity. It parses the payu_response extra with
     * Gson; a status of exactly "success" (case-sensitive, unlike the server checks above) submits
     * the order, and any other status toasts PayU's error message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 100) {


            if (data != null) {

                Logger.log("HowEarnGoldActivity", "payu_response:" + data.getStringExtra("payu_response"));
                Logger.log("HowEarnGoldActivity", "result:" + data.getStringExtra("result"));
                // Any exception, including a missing extra that Gson turns into a null response,
                // is only logged and leaves the user without a message.
                try {
                    Gson gson = new Gson();
                    payuResponse = gson.fromJson(data.getStringExtra("payu_response"), PayUResponse.class);
                    if (payuResponse.getStatus().equals("success")) {
                        //Submit Order
                        submitMembershipOrder();
                    } else {
                        Toast.makeText(HowEarnGoldActivity.this, payuResponse.getError_Message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Result data that is absent shows the could-not-receive toast, and no order is
                // sent.
                Toast.makeText(this, getString(R.string.could_not_receive_data), Toast.LENGTH_SHORT).show();
            }

        }


    }


    /**
     * Inflates the layout, creates the profile store and the order progress, and sets up the
     * toolbar with an up button. It also wires the six section toggles and the two Fast Track
     * texts, and colours parts of several description strings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_earn_gold);
        new AppPreferences(getApplicationContext());

        sessionManager = new DatabaseHelper(getApplicationContext());
        progressDialog = new ProgressDialog(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("How to Earn  Gold Points?");
        headerOne = (AppCompatTextView) findViewById(R.id.txt1);
        headerTwo = (AppCompatTextView) findViewById(R.id.txt2);
        headerThree = (AppCompatTextView) findViewById(R.id.txt3);
        headerFour = (AppCompatTextView) findViewById(R.id.txt4);
        headerFive = (AppCompatTextView) findViewById(R.id.txt5);
        headerSix = (AppCompatTextView) findViewById(R.id.txt6);
        cardOne = (CardView) findViewById(R.id.card1);
        cardTwo = (CardView) findViewById(R.id.card2);
        cardThree = (CardView) findViewById(R.id.card3);
        cardFour = (CardView) findViewById(R.id.card4);
        cardFive = (CardView) findViewById(R.id.card5);
        cardSix = (CardView) findViewById(R.id.card6);
        // Each header toggles its card: a closed section shows its card with the down-line arrow,
        // and an open one hides it with the green up arrow. Because the flag starts false, the
        // first tap always opens the section.
        headerOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expandedOne) {
                    expandedOne = false;
                    cardOne.setVisibility(View.GONE);
                    headerOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_green_up, 0);
                } else {
                    expandedOne = true;
                    cardOne.setVisibility(View.VISIBLE);
                    headerOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_orange_down_line, 0);
                }

            }
        });
        // The same toggle for section two, driven by its own flag, so the sections open and close
        // independently.
        headerTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expandedTwo) {
                    expandedTwo = false;
                    cardTwo.setVisibility(View.GONE);
                    headerTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_green_up, 0);
                } else {
                    expandedTwo = true;
                    cardTwo.setVisibility(View.VISIBLE);
                    headerTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_orange_down_line, 0);
                }
            }
        });
        // The toggle for section three, independent of the others.
        headerThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expandedThree) {
                    expandedThree = false;
                    cardThree.setVisibility(View.GONE);
                    headerThree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_green_up, 0);
                } else {
                    expandedThree = true;
                    cardThree.setVisibility(View.VISIBLE);
                    headerThree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_orange_down_line, 0);
                }
            }
        });
        // The toggle for section four, independent of the others.
        headerFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expandedFour) {
                    expandedFour = false;
                    cardFour.setVisibility(View.GONE);
                    headerFour.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_green_up, 0);
                } else {
                    expandedFour = true;
                    cardFour.setVisibility(View.VISIBLE);
                    headerFour.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_orange_down_line, 0);
                }
            }
        });
        // The toggle for section five, independent of the others.
        headerFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expandedFive) {
                    expandedFive = false;
                    cardFive.setVisibility(View.GONE);
                    headerFive.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_green_up, 0);
                } else {
                    expandedFive = true;
                    cardFive.setVisibility(View.VISIBLE);
                    headerFive.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_orange_down_line, 0);
                }
            }
        });
        // The toggle for section six, independent of the others.
        headerSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expandedSix) {
                    expandedSix = false;
                    cardSix.setVisibility(View.GONE);
                    headerSix.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_green_up, 0);
                } else {
                    expandedSix = true;
                    cardSix.setVisibility(View.VISIBLE);
                    headerSix.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_orange_down_line, 0);
                }
            }
        });
        fastTrackTextOne = (AppCompatTextView) findViewById(R.id.txtFastTrack1);
        fastTrackTextTwo = (AppCompatTextView) findViewById(R.id.txtFastTrack2);
        // Only the first Fast Track text gets the click effect, although both texts start the
        // status check.
        AppUtils.applyClickEffect(fastTrackTextOne);
        Spannable spannable1 = new SpannableString(getString(R.string._1_by_referral_get_1000_gold_point));
        // The span offsets are character positions in the string resource: characters 76 to 89 are
        // coloured and underlined, and 3 to 13 are coloured. A string shorter than 90 characters
        // makes setSpan throw IndexOutOfBoundsException, so any edit to the text must keep these
        // ranges inside it.
        spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_dark_title)), 76, 76 + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_dark_title)), 3, 3 + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable1.setSpan(new UnderlineSpan(), 76, 76 + 14, 0);
        fastTrackTextTwo.setText(spannable1);
        // Both Fast Track texts lead to the same status check and dialog.
        fastTrackTextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                checkFastTrackStatus();
            }
        });
        fastTrackTextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                checkFastTrackStatus();
            }
        });

        descriptionTwo = (AppCompatTextView) findViewById(R.id.txtD2);
        Spannable spannable2 = new SpannableString(getString(R.string._2_by_investing_doing));
        // Colours characters 3 to 35, so the resource string must be at least 36 characters long.
        spannable2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_dark_title)), 3, 3 + 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionTwo.setText(spannable2);
        descriptionThree = (AppCompatTextView) findViewById(R.id.txtD3);
        Spannable spannable3 = new SpannableString(getString(R.string._3_by_introduction));
        // Colours characters 3 to 19, so the resource string must be at least 20 characters long.
        spannable3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_dark_title)), 3, 3 + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionThree.setText(spannable3);
        descriptionFour = (AppCompatTextView) findViewById(R.id.txtD4);
        Spannable spannable4 = new SpannableString(getString(R.string._4_by_review_earn));
        // Colours characters 3 to 14, so the resource string must be at least 15 characters long.
        spannable4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_dark_title)), 3, 3 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionFour.setText(spannable4);
        textB1 = (AppCompatTextView) findViewById(R.id.txtB1);
        Spannable spannableB1 = new SpannableString(getString(R.string._1_your_referred));
        // Colours characters 3 to 39, so the resource string must be at least 40 characters long.
        spannableB1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_dark_title)), 3, 3 + 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textB1.setText(spannableB1);
        textB3 = (AppCompatTextView) findViewById(R.id.txtB3);
        Spannable spannableB3 = new SpannableString(getString(R.string._3_your_referral_client));
        // The same range as the text above, characters 3 to 39, in a different resource string.
        spannableB3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_dark_title)), 3, 3 + 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textB3.setText(spannableB3);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back, and the item is still passed on to the superclass
        // handler afterwards.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
